/*
 * Static helpers that turn Java objects, strings and streams into JSON text or Jackson trees and
 * back, and read single fields out of parsed trees. Every call builds a fresh SimpleObjectMapper
 * through createObjectMapper. The configure calls each method makes, such as unknown-property
 * handling or empty arrays read as null, therefore touch only that call's mapper and never carry
 * over between callers or threads. The read methods differ on absent input: the readAsObject and
 * readNullableObject forms return null, while the readObject forms fail an assertion. The retrieve
 * methods that take a default return it for a missing field or a JSON null.
 */
package com.drarorel.common.json;

import com.drarorel.common.util.ArrayUtils;
import com.drarorel.common.util.Assert;
import com.drarorel.common.util.ObjectUtils;
import com.drarorel.common.util.StringUtils;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * jackson封装类。
 */
public final class JsonUtils {

    /**
     * split takes a regular expression, so the dot is escaped; an unescaped "." matches every
     * character, and "a.b" would split into an empty array.
     */
    private static final String REGEX = "\\.";
    private static final String BLANK_JSON_OBJECT = "{}";
    private static final Logger logger = Logger.getLogger(JsonUtils.class.getName());

    private JsonUtils(){}

    /**
     * 使用jackson解析一个字符串是否为json。
     *
     * @param str 待检测json文件
     * @return true解析成功，否则为异常json
     */
    public final static boolean isValidJson(String str) {

        try {
            // 空字符串不做为json处理
            if (StringUtils.isEmpty(str)) {
                return false;
            }
            final JsonParser parser = JsonUtils.createObjectMapper().getFactory().createParser(str);
            JsonToken jt = parser.nextToken();
            // Tokens are pulled until the parser returns null at the end of input; a syntax error
            // anywhere along the way raises an IOException caught below, so a truncated {"a":
            // returns false.
            while (jt != null) {
                jt = parser.nextToken();
            }
            return true;
        } catch (IOException e) {

            // Invalid input is an expected outcome here, so it is logged only at FINE before
            // falling through to false.
            logger.log(Level.FINE, "非法的json标识", e);
        }
        return false;
    }

    /**
     * 序列化一个对象为json字符串。如果发生异常返回null
     *
     * @deprecated {@link #toJsonStrNE(Object)}
     */
    @Deprecated
    public final static String asJsonStringWithoutExecption(final Object obj) {
        return toJsonStrNE(obj);
    }

    /**
     * 序列化一个对象为json字符串。如果发生异常返回null
     *
     * @deprecated {@link #toJsonStrNE(Object)}
     */
    @Deprecated
    public final static String serializeIgnoreException(final Object obj) {
        return toJsonStrNE(obj);
    }

    /**
     * 序列化一个对象为json字符串，如果发生异常，则向上抛出
     *
     * @deprecated {@link #toJsonStr(Object)}
     */
    @Deprecated
    public final static String asJsonString(final Object obj) throws JsonProcessingException {
        return toJsonStr(obj);
    }

    /**
     * 序列化一个对象为json字符串，如果发生异常，则向上抛出
     */
    public final static String toJsonStr(final Object obj) throws JsonProcessingException {
        // A null object gives Java null back rather than the JSON text null.
        if (obj == null) {
            return null;
        }
        // Serialization follows SimpleObjectMapper's settings: null-valued properties are left out
        // and dates use its pattern.
        return JsonUtils.createObjectMapper().writeValueAsString(obj);
    }

    /**
     * 序列化一个对象为json字符串，如果发生异常，返回null
     */
    public final static String toJsonStrNE(final Object obj) {
        try {
            // Only JsonProcessingException is caught and logged at WARNING with the object's
            // toString; the resulting null is the same as for a null argument, so callers can't
            // tell the two cases apart.
            return toJsonStr(obj);
        } catch (final JsonProcessingException jpe) {
            logger.log(Level.WARNING, obj + "转换JSON字符串出现错误", jpe);
            return null;
        }
    }

    /**
     * 将Json字符串转换为指定的对象
     *
     * @param json 待解析的json字符串
     * @param clazz json要转换的对象实例类型
     * @param <T>  json要转换的对象实例类型
     * @return 转换后的对象，如果参数json为null或空字符串则返回null
     * @throws IOException 发生IO异常时抛出该异常
     */
    public final static <T> T readAsObject(final String json, final Class<T> clazz) throws IOException {

        // Passes false, so an unknown property in the JSON fails the read; readObject(String,
        // Class), by contrast, ignores unknown properties.
        return JsonUtils.readAsObject(json, clazz, false);
    }

    /**
     * 将Json字符串转换为指定的对象忽略异常，若发生任何异常返回null
     *
     * @param json 待解析的json字符串
     * @param clazz json要转换的对象实例类型
     * @param <T>  json要转换的对象实例类型
     * @return 转换后的对象，如果参数json为null或空字符串则返回null
     */
    public final static <T> T readAsObjectIngoreNE(final String json, final Class<T> clazz) throws IOException {
        try {
            // Passes true, so unknown properties are ignored; any other failure is logged to the
            // global logger with the input text and target class and turns into null.
            return JsonUtils.readAsObject(json, clazz, true);
        } catch (final Exception ex) {
            Logger.getGlobal().warning(String.format("'%s'解析为'%s'失败", json, clazz));
            return null;
        }
    }

    /**
     * 将Json字符串转换为指定的对象
     *
     * @param json 待解析的json字符串
     * @param clazz json要转换的对象实例类型
     * @param <T>  json要转换的对象实例类型
     * @param ignoreUnkownProperties 控制在读取属性时出现属性对象类中没有的情况下时，是否抛出异常
     * @return 转换后的对象，如果参数json为null或空字符串则返回null
     * @throws IOException 发生IO异常时抛出该异常
     */
    public final static <T> T readAsObject(final String json, final Class<T> clazz, final boolean ignoreUnkownProperties)
            throws IOException {

        // Input without text short-circuits to null before any mapper is built.
        if (!StringUtils.hasText(json)) {
            return null;
        }
        final ObjectMapper mapper = JsonUtils.createObjectMapper();
        // The feature is the negation of the flag: ignoreUnkownProperties=true turns
        // FAIL_ON_UNKNOWN_PROPERTIES off, so {"id":1,"x":2} reads into a class that has only id.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, !ignoreUnkownProperties);
        return mapper.readValue(json, clazz);
    }

    /**
     * 将Json字符串转换为指定的对象
     *
     * @param json 待解析的json字符串
     * @param type json要转换的对象实例类型
     * @param <T>  json要转换的对象实例类型
     * @param ignoreUnkownProperties 控制在读取属性时出现属性对象类中没有的情况下时，是否抛出异常
     * @return 转换后的对象，如果参数json为null或空字符串则返回null
     * @throws IOException 发生IO异常时抛出该异常
     */
    public final static <T> T readAsObject(final String json, final TypeReference<T> type, final boolean ignoreUnkownProperties)
            throws IOException {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        final ObjectMapper mapper = JsonUtils.createObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, !ignoreUnkownProperties);
        // With this on, an empty JSON array where an object is expected reads as null; [] for a
        // bean type gives null instead of a type mismatch error.
        mapper.configure(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, true);
        return mapper.readValue(json, type);
    }

    /**
     * 解析流输入的json数据
     *
     * @param body 正在读取的流数据。
     * @return body中的内容解析出的JsonNode
     * @throws IOException 在解析jsonNode时发生异常，会抛出异常
     * @throws IllegalArgumentException body为null或可读字节数为0时抛出该异常
     */
    public static JsonNode readJsonStream(final InputStream body) throws IOException {
        // Emptiness is judged after reading: available() only gives the bytes readable without
        // blocking, and a network stream that has not yet received data reports 0.
        if (ObjectUtils.isNull(body)) {
            throw new IllegalArgumentException("无效的参数,InputStream为null或可读字节数为0");
        }

        final JsonNode result = JsonUtils.createObjectMapper().readTree(body);
        // Both null and a MissingNode are checked because either can stand for a stream with no
        // content; both get the same message as a null stream.
        if (result == null || result.isMissingNode()) {
            throw new IllegalArgumentException("无效的参数,InputStream为null或可读字节数为0");
        }
        return result;
    }

    /**
     * 将一个对象转换为JsonNode。
     *
     * @param obj 待转换的数据对象，可以是任意对象
     * @return obj的json节点表示，如果obj为null时，将返回一个空的对象
     * @throws IllegalArgumentException 如果obj无法转换为json对象，抛出该异常
     * @deprecated
     */
    @Deprecated
    public static JsonNode asJsonNode(final Object obj) {
        if (obj == null) {
            // Unlike toJsonNode, null maps to an empty object node {} rather than NullNode.
            return JsonUtils.createObjectMapper().createObjectNode();
        }
        return toJsonNode(obj);
    }

    /**
     * 将一个对象转换为JsonNode。
     *
     * @param obj 待转换的数据对象，可以是任意对象
     * @return obj的json节点表示，如果obj为null时，将返回一个空的节点
     * @throws IllegalArgumentException 如果obj无法转换为json对象，抛出该异常
     */
    public static JsonNode toJsonNode(final Object obj) {
        if (obj == null) {
            // Null becomes the shared NullNode, so callers get a node they can call isNull on
            // instead of Java null.
            return NullNode.getInstance();
        }
        // Any CharSequence is parsed as JSON text, not wrapped as a string value: [1,2] gives an
        // array node, "x" with its quotes gives a text node x, and bare abc throws.
        if (obj instanceof CharSequence) {
            final String text = obj.toString();
            if (text.length() == 0) {
                // Empty text is returned as an empty string node instead of being handed to the
                // parser.
                return new TextNode(text);
            }
            try {
                return JsonUtils.createObjectMapper().reader().readTree(text);
            } catch (final IOException e) {
                // Parse failures are rethrown unchecked, with the input text in the message.
                throw new IllegalArgumentException(obj + "格式错误，无法转换成JSON对象", e);
            }
        }

        // Any other object is converted in memory by the mapper's serialization rules, without
        // producing JSON text.
        return JsonUtils.createObjectMapper().valueToTree(obj);
    }

    /**
     * 从jsonNode节点中获取fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称，多层路径用点号’.‘分隔
     * @param defaultValue 默认值
     * @return 查找到的字段的字符串值
     * @throws IllegalArgumentException 当fieldName为空串或者null时抛出该异常
     */
    public static String retrieveStringValue(final JsonNode data, final String fieldName, final String defaultValue) {
        // The path is checked before data, so an empty name fails even when data is null.
        Assert.hasText(fieldName, "字段名称不能为空");
        if (data == null) {
            return defaultValue;
        }

        JsonNode node = data;
        final String[] strs = fieldName.split(JsonUtils.REGEX);
        // Each dot-separated segment descends one level. For {"a":{"b":"x"}}, a.b gives x. A
        // missing segment such as a.c, or a segment reached through a non-object, gets null from
        // get and returns the default. A JSON null midway also returns the default.
        for (int i = 0; i < strs.length; i++) {
            node = node.get(strs[i]);
            if (node == null || node.isNull()) {
                return defaultValue;
            }
        }

        // Scalar leaves become their text; for example, the number 5 becomes 5 and true becomes
        // true.
        return node.asText(defaultValue);
    }

    /**
     * 从jsonNode存储的节点中获取字段为fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称
     * @param defaultValue 默认值
     * @return 查找到的字段的整数值
     */
    public static int retrieveIntValue(final JsonNode data, final String fieldName, final int defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        // Only a single field name is looked up; unlike retrieveStringValue, a dotted name is
        // taken literally.
        final JsonNode node = data.get(fieldName);
        if (node == null || node.isNull()) {
            return defaultValue;
        }
        // asInt converts numeric text too: "12" gives 12, while "abc" gives the default.
        return node.asInt(defaultValue);
    }

    /**
     * 从jsonNode存储的节点中获取字段为fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称
     * @param defaultValue 默认值
     * @return 查找到的字段的长整数值
     */
    public static long retrieveLongValue(final JsonNode data, final String fieldName, final long defaultValue) {
        if (data == null) {
            return defaultValue;
        }

        final JsonNode node = data.get(fieldName);
        if (node == null || node.isNull()) {
            return defaultValue;
        }
        // This is the same conversion as the int form but with long range; for example,
        // "9000000000" gives 9000000000.
        return node.asLong(defaultValue);
    }

    /**
     * 从jsonNode存储的节点中获取字段为fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称
     * @return 查找到的字段的整数值
     */
    public static int retrieveIntValue(final JsonNode data, final String fieldName) {
        // Unlike the overload with a default, a null data, a blank name, or a missing or null
        // field all fail through Assert instead of returning a value.
        Assert.notNull(data, "数据不存在,无法解析");
        Assert.notBlank(fieldName, "属性不存在");

        final JsonNode node = data.get(fieldName);
        Assert.isTrue(node != null && !node.isNull(), "属性'" + fieldName + "'不存在");
        // Non-number nodes go through Integer.valueOf on their text, so "12" gives 12, but "1.5",
        // "abc" or true throw NumberFormatException.
        if (!node.getNodeType().equals(JsonNodeType.NUMBER)) {
            return Integer.valueOf(node.asText()).intValue();
        }

        // Numeric nodes use asInt, which drops any fraction: 1.9 gives 1.
        return node.asInt();
    }

    /**
     * 从jsonNode存储的节点中获取字段为fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称
     * @param defaultValue 默认值
     * @return 查找到的字段的字符串数组值
     */
    public static String[] retrieveStringArrayValue(final JsonNode data, final String fieldName, final String[] defaultValue) {

        // data is dereferenced directly, so it must not be null. A missing field, a JSON null or
        // any non-array value, such as a single string, returns the default.
        final JsonNode p = data.get(fieldName);
        if (p == null || p.isNull() || !p.isArray()) {
            return defaultValue;
        }

        final Iterator<JsonNode> node = p.iterator();
        final List<String> ls = new ArrayList<String>();
        // Each element is converted with asText, so numbers become their text and a JSON null
        // element becomes the text null.
        while (node.hasNext()) {
            ls.add(node.next().asText());
        }
        return ls.toArray(new String[ls.size()]);
    }

    /**
     * 判断一个jsonNode数据是否有效<br>
     * 即，如果节点不为null、isNull()返回false时，则该方法返回true 否则为false
     *
     * @param node 待判断的jackson节点对象
     * @return true 有效
     */
    public static boolean isValid(final JsonNode node) {
        if (node != null && !node.isNull()) {
            return true;
        }
        return false;
    }

    /**
     * 使用该方法来创建一个ObjectMapper对象
     *
     * @return ObjectMapper
     */
    public static ObjectMapper createObjectMapper() {
        // Each call returns a new mapper: settings changed on the returned object affect only that
        // object, at the cost of building one every time.
        return new SimpleObjectMapper();
    }

    /**
     * 解析json字符串为对象
     *
     * @param <T>
     * @param jsonString 待解析的json字符串
     * @param type 待转换的数据的类型引用
     * @param ignoreUnknownProperties 是否忽略未知属性
     */
    public static <T> T readObject(final String jsonString, final TypeReference<T> type,
            final boolean ignoreUnknownProperties) throws IOException {
        // Blank input fails the assertion instead of returning null as readAsObject does.
        Assert.notBlank(jsonString, "待解析内容不能为空");

        final ObjectMapper om = JsonUtils.createObjectMapper();
        // The flag is negated as in readAsObject: true disables FAIL_ON_UNKNOWN_PROPERTIES.
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, !ignoreUnknownProperties);
        return om.readValue(jsonString, type);
    }

    /**
     * 将json字符串解析为指定的对象
     *
     * @param <T>
     * @param jsonString 待解析的json字符串
     * @param clazz 用于指定json字符串的类型
     * @param ignoreUnkownProperties 是否忽略未知属性
     */
    public static <T> T readObject(final String jsonString, final Class<T> clazz,
            final boolean ignoreUnkownProperties) throws IOException {
        Assert.notBlank(jsonString, "待解析内容不能为空");

        final ObjectMapper om = JsonUtils.createObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, !ignoreUnkownProperties);
        return om.readValue(jsonString, om.constructType(clazz));
    }

    /**
     * 将json字符串解析为指定的对象
     *
     * @param <T>
     * @param jsonString 待解析的T类型的json字符串
     * @param clazz 用于指定json字符串的类型
     * @return T类型的实力对象
     * @throws IOException
     */
    public static <T> T readObject(final String jsonString, final Class<T> clazz) throws IOException {
        Assert.notBlank(jsonString, "待解析内容不能为空");

        final ObjectMapper om = JsonUtils.createObjectMapper();
        // This two-argument form always ignores unknown properties, the opposite of
        // readAsObject(String, Class).
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return om.readValue(jsonString, om.constructType(clazz));
    }

    public static <T> T readNullableObject(final String jsonString, final Class<T> clazz) throws IOException {
        // Input without text returns null here instead of failing an assertion; otherwise the read
        // is the same as readObject(String, Class).
        if (!StringUtils.hasText(jsonString)) {
            return null;
        }

        final ObjectMapper om = JsonUtils.createObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return om.readValue(jsonString, om.constructType(clazz));
    }

    /**
     * 将jsonNode对象解析为指定的对象
     *
     * @param <T>
     * @param node jsonNode对象
     * @param clazz 解析目标对象
     * @return 解析出的Java对象
     * @throws IOException
     */
    public static <T> T readObject(final JsonNode node, final Class<T> clazz) throws IOException {
        // Both Java null and a JSON null node are rejected.
        Assert.isTrue(node != null && !node.isNull(), "待解析内容不能为空");

        final ObjectMapper om = JsonUtils.createObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // The node is written back to JSON text and parsed again, so the conversion is a full
        // serialize-and-parse round trip.
        return om.readValue(node.toString(), om.constructType(clazz));
    }

    /**
     * 解析json数据为java对象
     *
     * @param <T> 待转换的数据类型
     * @param jsonNode json格式的数据
     * @param typeReference 待转换的数据的类型引用
     * @return json所表示的数据
     * @throws IOException 如果读取时发生异常
     */
    public static <T> T readAsObject(final JsonNode jsonNode, final TypeReference<T> typeReference,
            final boolean ignoreUnkownProperties) throws IOException {

        // Null or a JSON null node returns null before the type reference is checked, so a null
        // typeReference goes unnoticed when the node is absent.
        if (jsonNode == null || jsonNode.isNull()) {
            return null;
        }
        Assert.notNull(typeReference, "待转换数据类型不能为空");
        final ObjectMapper om = JsonUtils.createObjectMapper();
        om.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, !ignoreUnkownProperties);
        // traverse reads the tree as a token stream, so no intermediate JSON text is built, unlike
        // readObject(JsonNode, Class).
        return om.readValue(jsonNode.traverse(), typeReference);
    }

    /**
     * 从jsonNode存储的节点中获取字段为fieldName的值
     *
     * @param data 字段所在的json对象
     * @param fieldName 待查找的字段名称
     * @param defaultValue 默认值
     * @return 查找到的字段的布尔值
     */
    public static Boolean retrieveBooleanValue(final JsonNode data, final String fieldName, final Boolean defaultValue) {
        // data and fieldName are required even though a default exists; the default covers only a
        // missing or null field.
        Assert.notNull(data, "数据不存在,无法解析");
        Assert.notBlank(fieldName, "属性不存在");

        final JsonNode node = data.get(fieldName);
        if (node == null || node.isNull()) {
            return defaultValue;
        }
        // Non-boolean nodes are read from their text with Boolean.valueOf, which is true only for
        // "true" in any letter case: "TRUE" gives true, while the number 1 or "yes" give false.
        if (!node.getNodeType().equals(JsonNodeType.BOOLEAN)) {
            return Boolean.valueOf(node.asText());
        }

        return node.asBoolean();
    }

    public static void removeField(final ObjectNode node, final String... fieldName) {
        // A null node or an empty name list does nothing; names not present in the node are simply
        // skipped by remove.
        if (node == null || ArrayUtils.isEmpty(fieldName)) {
            return;
        }
        for (final String f : fieldName) {
            node.remove(f);
        }
    }
}
