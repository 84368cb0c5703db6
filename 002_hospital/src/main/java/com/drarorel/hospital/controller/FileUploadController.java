/*
 * Serves an upload page and handles one multipart file per request, placing it in a configured
 * folder chosen by the declared type. Excel uploads must end in ".xls" and image uploads in
 * ".zip". After a zip is saved, a Jython script is run to unpack it. Each outcome, including
 * rejection and failure, becomes a "message" on the "uploadStatus" view.
 */
package com.drarorel.hospital.controller;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.python.core.PyFunction;
import org.python.core.PyObject;
import org.python.core.PyString;
import org.python.util.PythonInterpreter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
public class FileUploadController {
    private static Log logger= LogFactory.getLog(FileUploadController.class);
    private static String UPLOAD_TYPE_EXCEL = "excel";
    private static String UPLOAD_TYPE_IMAGE = "image";

    /**
     * Both paths are joined to the file name by plain string concatenation, so they must end with
     * a separator: "/data/excel/" plus "a.xls" gives "/data/excel/a.xls".
     */
    @Value("${upload.excelPath}")
    private String excel_path;
    @Value("${upload.imagePath}")
    private String image_path;

    @GetMapping("/")
    public String index() {
        // Returns the view name "upload", not a response body, because the class is a plain
        // @Controller.
        return "upload";
    }

    @PostMapping("/upload")
    public ModelAndView singleFileUpload(@RequestParam("file") MultipartFile file,
                                      @RequestParam("fileType") String fileType,
                                      ModelAndView modelAndView) {
        modelAndView.setViewName("uploadStatus");
        // An empty file is turned away before the type is checked, so it gets the English prompt
        // rather than the format message.
        if (file.isEmpty()) {
            modelAndView.addObject("message", "please select a file to upload");

            return modelAndView;
        }
        logger.info("上传文件类型:" + fileType);

        String fileName=file.getOriginalFilename();
        String upload_folder;
        // Names holding a path separator are refused, so the written file always sits directly
        // inside the chosen folder.
        if (fileName.contains("/") || fileName.contains("\\")) {
            modelAndView.addObject("message", "请选择正确格式的文档，注意：[excel只能上传扩展名为 xls 的文档] [image只能上传 zip 格式的压缩文档]");
            return modelAndView;
        }
        // String.matches must match the whole name and is case-sensitive: "a.xls" passes, while
        // "a.XLS" and "a.xlsx" go to the error branch.
        if (UPLOAD_TYPE_EXCEL.equals(fileType) && fileName.matches(".*\\.xls$")) {
            upload_folder = excel_path;
        } else if (UPLOAD_TYPE_IMAGE.equals(fileType) && fileName.matches(".*\\.zip$") && !fileName.equals("yishengzhaopian.zip")) {
            upload_folder = image_path;
        } else {
            modelAndView.addObject("message", "请选择正确格式的文档，注意：[excel只能上传扩展名为 xls 的文档] [image只能上传 zip 格式的压缩文档]");
            return modelAndView;
        }

        // Declared outside the try so the finally block can close it; it stays null for Excel
        // uploads.
        PythonInterpreter interpreter=null;
        try {
            Path path = Paths.get(upload_folder + fileName);
            byte[] bytes = file.getBytes();
            // Files.write creates the file or replaces one with the same name already in the
            // folder.
            Files.write(path, bytes);
            if (UPLOAD_TYPE_IMAGE.equals(fileType)) {
               interpreter=new PythonInterpreter();
                interpreter.execfile("script/unzip.py");
                PyFunction function = interpreter.get("unzip_image", PyFunction.class);
                // Arguments are the saved zip path, the image folder, the name without its
                // four-character ".zip" ("batch.zip" becomes "batch"), and the literal "picture".
                PyObject pyObject = function.__call__(new PyString(image_path+fileName), new PyString(image_path), new PyString(fileName.substring(0,fileName.length()-4)), new PyString("picture"));
                logger.info("result from python:" + pyObject.toString());
                modelAndView.addObject("message",  "image upload result :" + pyObject.toString());
            } else {
                modelAndView.addObject("message", "You successfully uploaded '" + fileName + "'");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in writing or unzipping ends here, and the exception message is shown on
            // the page.
            logger.error("文件上传出现异常:" + e.getMessage());
            modelAndView.addObject("message", "文件上传出现异常:" + e.getMessage());
            return modelAndView;
        } finally {
            if (interpreter != null) {
                interpreter.close();
            }
        }
        return modelAndView;
    }
}
