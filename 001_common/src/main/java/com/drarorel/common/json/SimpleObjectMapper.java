/*
 * An ObjectMapper set up for lenient parsing (unquoted field names and comments), with NaN and
 * infinities written as quoted strings, null properties left out, and a replaceable date pattern;
 * JsonUtils builds one of these for every call.
 */
package com.drarorel.common.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SimpleObjectMapper extends ObjectMapper {

	private static final long serialVersionUID = 1L;

	/**
	 * Field initializers run before the constructor body, so the constructor applies this pattern.
	 */
	private String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

	public SimpleObjectMapper() {
		super.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
		super.configure(JsonGenerator.Feature.QUOTE_NON_NUMERIC_NUMBERS, true);
		super.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		try {
			JsonInclude.Include include = JsonInclude.Include.valueOf("USE_DEFAULTS");
			super.setSerializationInclusion(include);
		} catch (IllegalArgumentException e) {
			// do nothing
		}
		// NON_NULL is set last, so it is the inclusion rule in force after construction.
		super.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		setDateFormatPattern(dateFormatPattern);
	}

	public void setDateFormatPattern(String dateFormatPattern) {
		this.dateFormatPattern = dateFormatPattern;
		// A null pattern is stored but leaves the previously set date format in place.
		if (dateFormatPattern != null) {
			DateFormat df = new SimpleDateFormat(dateFormatPattern);
			super.writer(df);
			super.setDateFormat(df);
		}
	}
}
