/*
 * Serialises any object to JSON and posts it as the single form field "data" to the given URL with
 * the Apache HttpClient fluent API, turning the reply into a PkuResult. Only the body of an HTTP
 * 200 reply is parsed; any other status or an IO failure yields a default PkuResult, and callers
 * judge the outcome by its status.
 */
package com.drarorel.hospital.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarorel.hospital.response.PkuResult;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.fluent.Request;
import org.apache.http.message.BasicNameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataReportUtil {

    private static final Logger log = LoggerFactory.getLogger(DataReportUtil.class);

    public static PkuResult sendDataToPKU(Object info,String reportUrl){
        String data = JSON.toJSONString(info);
        log.info("sendBeforeData:{}",data);
        try {
            // Re-decodes the UTF-8 bytes as ISO-8859-1, one char per byte; if the charset lookup
            // throws, the original JSON string is sent unchanged.
            data = new String(data.getBytes("UTF-8"), Charset.forName("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            log.error("示例医疗平台上传【{}】到北大医信异常-{}",reportUrl,e.getMessage());
        }
        log.info("【北大医信】上报医师信息-接口地址:{}",reportUrl);
        try {
            HttpResponse response =  Request.Post(reportUrl)
                    .bodyForm(new BasicNameValuePair("data",data))
                    .addHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8")
                    .execute().returnResponse();
            // The body is read before the status check so it is logged for every status, not only
            // 200.
            String result = IOUtils.toString(response.getEntity().getContent(), StandardCharsets.UTF_8);
            log.info("【北大医信】响应结果:{}",result);
            return isOK(response)? JSONObject.parseObject(result, PkuResult.class) : new PkuResult();
        } catch (IOException ioe) {
            log.error("【北大医信】请求出现异常{}，结果未知!",ioe.toString());
        }
        return new PkuResult();
    }

    private static boolean isOK(HttpResponse httpResponse) {
        return httpResponse.getStatusLine().getStatusCode() == 200;
    }
}
