/*
 * Tests the JSON helpers through JUnit 5: writing objects as text, reading text into typed objects
 * and trees, checking text, pulling values out of a tree by dotted path, and binding text through
 * the property editor. Each test feeds literal JSON and checks the normal result together with the
 * exception or null the helper gives on blank, malformed or unknown input. The nested Doctor type
 * is the bean the readers fill, and its public fields let them bind values without setters.
 */
package com.drarorel.common.json;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JsonUtilsTest {

    /**
     * Public fields and no declared constructor let the reader fill an instance directly; since is
     * a Date so both the writer's and the reader's date pattern can be checked.
     */
    public static class Doctor {
        public String name;
        public Date since;
    }

    @Test
    void writesWithoutNullsAndWithTheDatePattern() throws Exception {
        // The value is parsed with the pattern the default writer is expected to produce, so the
        // string comparison below checks that pattern and not the parsing.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 10:00:00");
        // A LinkedHashMap keeps insertion order, which keeps the expected output string stable.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", "张医生");
        // A null value must be left out of the output, not written as null.
        map.put("title", null);
        map.put("since", date);
        assertEquals("{\"name\":\"张医生\",\"since\":\"2026-12-01 10:00:00\"}", JsonUtils.toJsonStr(map));
        // A null object gives null, not the text null.
        assertNull(JsonUtils.toJsonStr(null));

        // A separate mapper with its own pattern shows the pattern is set per instance; a bare
        // Date is written as a quoted string.
        SimpleObjectMapper mapper = new SimpleObjectMapper();
        mapper.setDateFormatPattern("yyyy/MM/dd");
        assertEquals("\"2026/12/01\"", mapper.writeValueAsString(date));
    }

    @Test
    void toJsonStrNEGivesNullWhenTheObjectCannotBeWritten() {
        // A plain Object has no properties to write, which Jackson refuses by default; the NE
        // variant swallows that failure and answers null.
        assertNull(JsonUtils.toJsonStrNE(new Object()));
    }

    @Test
    void readsObjectsAndRefusesUnknownPropertiesUnlessAsked() throws Exception {
        // Single quotes become double quotes before parsing, so only the unquoted name and the
        // inline comment exercise the lenient parser options.
        Doctor d = JsonUtils.readAsObject("{name:'x', /* comment */ since:'2026-12-01 10:00:00'}".replace('\'', '"'), Doctor.class);
        assertEquals("x", d.name);
        assertEquals("2026-12-01", new SimpleDateFormat("yyyy-MM-dd").format(d.since));

        // Unknown properties fail by default; passing true as the third argument ignores them and
        // leaves the known fields null.
        assertThrows(UnrecognizedPropertyException.class, () -> JsonUtils.readAsObject("{\"age\":1}", Doctor.class));
        assertNull(JsonUtils.readAsObject("{\"age\":1}", Doctor.class, true).name);
        // Blank text gives null here, while readObject throws for the same input in the next test.
        assertNull(JsonUtils.readAsObject("  ", Doctor.class));
        assertNull(JsonUtils.readAsObjectIngoreNE("{bad", Doctor.class));
        // Unlike readAsObject, readObject skips the unknown age property.
        assertEquals("y", JsonUtils.readObject("{\"name\":\"y\",\"age\":1}", Doctor.class).name);
        assertNull(JsonUtils.readNullableObject(" ", Doctor.class));

        // The TypeReference carries the element type, so the numbers come back as Integers.
        List<Integer> list = JsonUtils.readObject("[1,2]", new TypeReference<List<Integer>>() {}, false);
        assertEquals(List.of(1, 2), list);
        assertEquals("z", JsonUtils.readObject(JsonUtils.toJsonNode("{\"name\":\"z\"}"), Doctor.class).name);
    }

    @Test
    void blankOrEmptyInputIsRefusedWhereTheReaderRequiresIt() {
        // The blank-text refusal carries a fixed message, which is checked exactly.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> JsonUtils.readObject(" ", Doctor.class));
        assertEquals("待解析内容不能为空", e.getMessage());
        assertThrows(IllegalArgumentException.class,
                () -> JsonUtils.readJsonStream(new ByteArrayInputStream(new byte[0])));
        // Text that is not JSON becomes an IllegalArgumentException rather than the parser's own
        // exception.
        assertThrows(IllegalArgumentException.class, () -> JsonUtils.toJsonNode("not json"));
    }

    @Test
    void validatesJsonText() {
        // Lenient parsing accepts an unquoted name and a line comment, while empty text, an
        // unclosed object and trailing characters after a complete array all fail.
        assertTrue(JsonUtils.isValidJson("{a:1 // unquoted names and comments are accepted\n}"));
        assertFalse(JsonUtils.isValidJson(""));
        assertFalse(JsonUtils.isValidJson("{\"a\":1"));
        assertFalse(JsonUtils.isValidJson("[1,2]]"));
    }

    @Test
    void convertsObjectsAndTextToNodes() throws Exception {
        // null becomes the NullNode singleton and empty text a node whose text is empty, whereas
        // asJsonNode turns null into an empty object node.
        assertEquals(NullNode.getInstance(), JsonUtils.toJsonNode(null));
        assertEquals("", JsonUtils.toJsonNode("").asText());
        assertTrue(JsonUtils.asJsonNode(null).isObject());
        assertEquals(1, JsonUtils.toJsonNode("{\"a\":1}").get("a").asInt());
        Doctor d = new Doctor();
        d.name = "x";
        // The unset since field is left out, matching the null-skipping writer above.
        assertEquals("{\"name\":\"x\"}", JsonUtils.toJsonNode(d).toString());
        assertEquals(JsonUtils.toJsonNode("{\"a\":1}"),
                JsonUtils.readJsonStream(new ByteArrayInputStream("{\"a\":1}".getBytes("UTF-8"))));
        // a request body whose bytes have not arrived yet reports available() == 0
        assertEquals(JsonUtils.toJsonNode("{\"a\":1}"), JsonUtils.readJsonStream(new ByteArrayInputStream("{\"a\":1}".getBytes("UTF-8")) {
            // Reporting zero available bytes checks that the reader reads until end of stream
            // instead of sizing or stopping on available().
            @Override
            public synchronized int available() {
                return 0;
            }
        }));
    }

    @Test
    void retrievesValuesWithDefaultsAndChecks() {
        // One tree holds a nested object, numeric and non-numeric text, upper-case boolean text, a
        // number, a mixed array and a JSON null, and feeds every retrieve call below.
        JsonNode data = JsonUtils.toJsonNode(
                "{\"a\":{\"b\":\"text\"},\"n\":\"12\",\"x\":\"abc\",\"t\":\"TRUE\",\"one\":1,\"arr\":[\"p\",2],\"nil\":null}");
        // The dotted path walks nested objects; a missing path or a null tree gives the default,
        // and a blank path is refused.
        assertEquals("text", JsonUtils.retrieveStringValue(data, "a.b", "d"));
        assertEquals("d", JsonUtils.retrieveStringValue(data, "a.c", "d"));
        assertEquals("d", JsonUtils.retrieveStringValue(null, "a", "d"));
        assertThrows(IllegalArgumentException.class, () -> JsonUtils.retrieveStringValue(data, " ", "d"));

        // Numeric text converts; non-numeric text or JSON null gives the default when one is
        // passed, but without a default a missing property throws with its name in the message and
        // non-numeric text throws NumberFormatException.
        assertEquals(12, JsonUtils.retrieveIntValue(data, "n"));
        assertEquals(7, JsonUtils.retrieveIntValue(data, "x", 7));
        assertEquals(7, JsonUtils.retrieveIntValue(data, "nil", 7));
        assertEquals(9L, JsonUtils.retrieveLongValue(data, "missing", 9L));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> JsonUtils.retrieveIntValue(data, "missing"));
        assertEquals("属性'missing'不存在", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> JsonUtils.retrieveIntValue(data, ""));
        assertThrows(NumberFormatException.class, () -> JsonUtils.retrieveIntValue(data, "x"));

        // The text TRUE reads as true, the number 1 reads as false, and a missing property gives
        // the default even when it is null.
        assertTrue(JsonUtils.retrieveBooleanValue(data, "t", false));
        assertFalse(JsonUtils.retrieveBooleanValue(data, "one", true));
        assertNull(JsonUtils.retrieveBooleanValue(data, "missing", null));

        // Array elements come back as text, the number 2 included; a property holding an object
        // gives null.
        assertArrayEquals(new String[] {"p", "2"}, JsonUtils.retrieveStringArrayValue(data, "arr", null));
        assertNull(JsonUtils.retrieveStringArrayValue(data, "a", null));
        // A JSON null node does not count as valid.
        assertTrue(JsonUtils.isValid(data));
        assertFalse(JsonUtils.isValid(data.get("nil")));

        ObjectNode node = (ObjectNode) data;
        // Several names can be removed at once, and a name that is absent is ignored.
        JsonUtils.removeField(node, "a", "none");
        assertFalse(node.has("a"));
    }

    @Test
    void propertyEditorBindsJsonText() {
        // With no value set the text is null; set text is stored as an ObjectNode and read back
        // unchanged, and malformed text is refused with IllegalArgumentException.
        JsonNodePropertyEditor editor = new JsonNodePropertyEditor();
        assertNull(editor.getAsText());
        editor.setAsText("{\"a\":[1]}");
        assertTrue(editor.getValue() instanceof ObjectNode);
        assertEquals("{\"a\":[1]}", editor.getAsText());
        assertThrows(IllegalArgumentException.class, () -> editor.setAsText("{bad"));
    }
}
