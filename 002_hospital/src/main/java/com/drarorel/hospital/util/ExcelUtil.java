/*
 * Reads an .xls workbook into a list of entities through Apache POI. The first row of the named
 * sheet is matched against a title-to-field map, and each later row becomes one new instance whose
 * matched fields receive the cell's displayed text.
 */
package com.drarorel.hospital.util;

import com.drarorel.hospital.exception.ExcelException;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 读取xls格式的Excel
 */
public class ExcelUtil {

    /**
     * 将工作表转换为实体列表：第一行为列标题，之后每一行为一个实体，fieldMap中列标题对应的字段
     * 取单元格显示的文本。
     *
     * @param in 工作簿的输入流
     * @param sheetName 工作表名称
     * @param entityClass 实体类型，需有无参构造方法
     * @param fieldMap 列标题 -> 实体字段名
     * @return 实体列表，工作表为空时返回空列表
     * @throws ExcelException 工作表不存在或读取失败时抛出
     */
    public static <T> List<T> excelToList(InputStream in, String sheetName, Class<T> entityClass,
            LinkedHashMap<String, String> fieldMap) throws ExcelException {
        List<T> list = new ArrayList<>();
        try (HSSFWorkbook workbook = new HSSFWorkbook(in)) {
            Sheet sheet = workbook.getSheet(sheetName);
            if (sheet == null) {
                throw new ExcelException("工作表[" + sheetName + "]不存在");
            }
            // DataFormatter gives each cell as it is shown, so numbers and dates arrive as
            // formatted text and target fields must be Strings, or Field.set fails and the read is
            // wrapped as an ExcelException.
            DataFormatter formatter = new DataFormatter();
            // Rows above the first used row are ignored; a sheet with no rows gives an empty list.
            Row titleRow = sheet.getRow(sheet.getFirstRowNum());
            if (titleRow == null) {
                return list;
            }
            Map<Integer, Field> columns = new LinkedHashMap<>();
            for (Cell cell : titleRow) {
                // Header text is trimmed before lookup, and columns whose title is not in the map
                // are skipped; columns are keyed by index, so two columns with one title both get
                // set.
                String fieldName = fieldMap.get(formatter.formatCellValue(cell).trim());
                if (fieldName != null) {
                    Field field = entityClass.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    columns.put(cell.getColumnIndex(), field);
                }
            }
            // The last row index is inclusive, and absent rows are skipped; an absent cell in a
            // present row is formatted as empty text, so its field becomes an empty string.
            for (int i = titleRow.getRowNum() + 1; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                if (row == null) {
                    continue;
                }
                // A fresh instance per row needs an accessible no-argument constructor.
                T entity = entityClass.getDeclaredConstructor().newInstance();
                for (Map.Entry<Integer, Field> column : columns.entrySet()) {
                    column.getValue().set(entity, formatter.formatCellValue(row.getCell(column.getKey())));
                }
                list.add(entity);
            }
        } catch (ExcelException e) {
            // ExcelException is rethrown unchanged so the missing-sheet message is not wrapped a
            // second time.
            throw e;
        } catch (Exception e) {
            // Any other failure, from reflection, I/O or a field type mismatch, becomes an
            // ExcelException carrying the original exception's text.
            throw new ExcelException("读取Excel失败:" + e);
        }
        return list;
    }

    private ExcelUtil() {}
}
