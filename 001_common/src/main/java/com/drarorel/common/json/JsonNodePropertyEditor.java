/*
 * Converts between text and a Jackson JsonNode for JavaBeans property editing: text is parsed
 * through JsonUtils.toJsonNode, and a non-null value is printed with toString.
 */
package com.drarorel.common.json;

import java.beans.PropertyEditorSupport;

public class JsonNodePropertyEditor extends PropertyEditorSupport {

    @Override
    public void setAsText(final String text) throws IllegalArgumentException {
        setValue(JsonUtils.toJsonNode(text));
    }

    @Override
    public String getAsText() {
        return getValue() != null ? getValue().toString() : null;
    }
}
