package com.drarorel.common.util;

import com.drarorel.common.json.JsonUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Web处理综合类
 *
 *
 */
public class WebUtils {
    /**
     * 告诉客户端请求的客户地址是经过代理转发的，他使用属性'X-Forwarded-For'来体现
     */
    public static final String HTTP_PROXY_FORWARDED_HEADER = "X-Forwarded-For";

    private static final String RESPONSE_DEFAULT_CHARSET = "UTF-8";

    private static final String HTTP_HEADER_REFERER = "Referer";

    /**
     * Same header as HTTP_PROXY_FORWARDED_HEADER, so getRemoteAddr and extractRemoteAddr read the
     * same value.
     */
    private static final String HTTP_PROXY_SET_REMOTEADDR_HEADER = "X-Forwarded-For";

    public static void writeResponseMessage(HttpServletResponse response, String message) throws IOException {
        // Writes message as plain text with status 200 through the error writer, without JSON
        // wrapping.
        WebUtils.writeErrorResponseMessage(response, HttpServletResponse.SC_OK, message);
    }

    /**
     * 将Map中的信息以Json数据的形式转换
     *
     * @param resp         目标响应
     * @param status       状态码
     * @param errorMessage 错误信息
     * @throws IOException
     */
    public static void writeErrorJsonMessage(HttpServletResponse resp, int status, String errorMessage) throws IOException {
        // The body is a JSON object with a single "error" key. HashMap accepts a null
        // errorMessage.
        Map<String, String> result = new HashMap<String, String>();
        result.put("error", errorMessage);
        writeErrorResponseMessage(resp, status, JsonUtils.toJsonStr(result));
    }

    /**
     * 当操作不成功时，可以调用本方法将文本消息输出到前台
     * <p>
     * 编码为UTF-8<br/>
     * </p>
     *
     * @param response 目标响应
     * @param status   状态码或者 例如ok 是200
     * @param message  待输出信息
     * @throws IOException 原始IO错误
     */
    public static void writeErrorResponseMessage(HttpServletResponse response, int status, String message) throws IOException {
        // Status and charset must be set before getWriter. A charset set after the writer is
        // obtained has no effect.
        response.setStatus(status);
        response.setCharacterEncoding(RESPONSE_DEFAULT_CHARSET);
        // No content type is set here, so the response carries whatever type was set before.
        PrintWriter pw = null;
        try {
            pw = response.getWriter();
            pw.write(message);
        } finally {
            // Closing the writer commits the response. Nothing can be written to it after this
            // method.
            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }

    }

    /**
     * 检索cookie的值，如果没有找到对应的值，则返回指定字符串
     *
     * @param request       请求对象
     * @param cookieName    cookie名称
     * @param defaultValue cookie的值不存在时的默认值，可以为空
     * @return 返回cookie对应的值
     */
    public static String retrieveCookieValue(HttpServletRequest request, String cookieName, String defaultValue) {
        // The default is used only when no cookie has that name. A cookie with an empty value
        // returns that empty value.
        Cookie cookie = WebUtils.retrieveCookie(request, cookieName);
        if (cookie != null)
            return cookie.getValue();
        return defaultValue;
    }

    /**
     * 从请求中获取cookie对象
     *
     * @param request    -请求对象
     * @param cookieName -cookie的名称，不能为null
     * @return -对应的Cookie对象
     * @throws IllegalArgumentException 如果<code>cookieName</code>或者<code>request</code>为null
     */
    public static Cookie retrieveCookie(HttpServletRequest request,
                                        String cookieName) {
        Assert.notNull(request, "request对象不能为null");
        Assert.notNull(cookieName, "cookie name不能为null");
        // The servlet API returns null, not an empty array, when the request has no cookies.
        Cookie[] cookies = request.getCookies();
        if (cookies == null || cookies.length == 0)
            return null;
        // The name match is exact and case-sensitive. With duplicate names, the first one wins.
        for (Cookie cookie : cookies)
            if (cookie.getName().equals(cookieName))
                return cookie;
        return null;
    }

    /**
     * 检索参数的值，如果没有找到对应的值，则返回指定字符串
     *
     * @param request        请求对象
     * @param parameterName  参数名称
     * @param defaultValue 该参数值不存在时的默认值，可以为空
     * @return 返回参数对应的值
     */
    public static String retrieveParameterValue(HttpServletRequest request, String parameterName, String defaultValue) {
        // A parameter sent with an empty value returns "", not defaultValue.
        String val = request.getParameter(parameterName);
        if (val != null)
            return val;
        return defaultValue;
    }

    /**
     * 检索参数的值，如果没有找到对应的值，则返回null值
     *
     * @param request       请求对象
     * @param parameterName 参数名称
     * @return 返回参数对应的值
     */
    public static String retrieveParameterValue(HttpServletRequest request, String parameterName) {
        return retrieveParameterValue(request, parameterName, null);
    }

    /**
     * 创建Cookie并输出，本方法定义Cookie的 Secure属性为 true以提高安全性
     *
     * @param response        响应对象
     * @param cookieName      参数名称
     * @param value           参数值，可以为空
     * @param aliveInSeconds Cookie的生命周期,参考{@link Cookie#setMaxAge(int)}，单位：秒
     */
    public static void addCookie(HttpServletResponse response, String cookieName, String value, int aliveInSeconds) {
        // Null response or name silently does nothing, unlike writeCookie, which throws.
        if (response == null || cookieName == null)
            return;
        // Path and domain are not set, so the container and browser defaults apply.
        Cookie c = new Cookie(cookieName, value);
        /**
         * 定义Secure为true可以要求浏览器只能通过HTTPS传输，可以杜绝部分攻击
         */
        c.setSecure(true);
        // A negative value keeps the cookie until the browser closes; 0 asks the browser to delete
        // it.
        c.setMaxAge(aliveInSeconds);
        response.addCookie(c);

    }

    /**
     * 根据现有的HttpServletRequest对象，提取访问地址
     *
     * @param request 请求对象
     * @return 代理转发头部的值，没有则为请求的远程地址
     */
    public static String extractRemoteAddr(HttpServletRequest request) {
        if (request == null)
            return null;
        // The header is returned as sent. Behind several proxies it is a comma-separated list such
        // as "a, b", and it is not split here.
        String forward = extractRequestHeader(request, HTTP_PROXY_FORWARDED_HEADER, null);
        // An empty header value counts as absent.
        if (StringUtils.isEmpty(forward)) {
            return request.getRemoteAddr();
        }
        return forward;
    }

    /**
     * 根据请求对象和头部名，获取头部数据信息
     *
     * @param request
     * @param headerName   头部名称
     * @param defaultValue 默认值，value
     * @return 头部数据，如果获取头部数据为空，则返回默认值
     */
    public static String extractRequestHeader(HttpServletRequest request, String headerName, String defaultValue) {
        if (request == null)
            return defaultValue;
        // With repeated headers of this name, getHeader gives the first value.
        String v = request.getHeader(headerName);
        return v == null ? defaultValue : v;
    }

    /**
     * 提取请求头部数据：请求来源
     *
     * @param request 请求对象
     * @return Referer头部的值
     */
    public static String extractRequestReferer(HttpServletRequest request) {
        return extractRequestHeader(request, HTTP_HEADER_REFERER, null);
    }

    /**
     * Unlike extractRemoteAddr, a null request is not handled here.
     */
    public static String getRemoteAddr(HttpServletRequest request) {
        String ip = request.getHeader(HTTP_PROXY_SET_REMOTEADDR_HEADER);
        if (StringUtils.isEmpty(ip)) {
            ip = request.getRemoteAddr();
        }
        return ip;
    }

    /**
     * 在响应对象{@link HttpServletResponse}中写入Cookie，默认域为空。
     *
     * @param response 目标响应
     * @param name     Cookie对象名称，必须定义
     * @param value    Cookie对象值，可以为null
     * @see Cookie
     */
    public static void writeCookie(HttpServletResponse response, String name, String value) {
        // An expiry of -1 keeps the cookie until the browser closes. The cookie is not marked
        // secure.
        writeCookie(response, name, value, false, -1);

    }


    /**
     * 在响应对象{@link HttpServletResponse}中写入Cookie，默认域为空。
     *
     * @param response 目标响应
     * @param name     参数名称不能为空
     * @param value    参数值，可以为空
     * @param secure   是否安全传输
     * @param expiry   小于0表示浏览器关闭时删除，等于0表示立即删除
     */
    public static void writeCookie(HttpServletResponse response, String name, String value, boolean secure, int expiry) {
        Assert.notNull(response, "响应目标不能为空");
        // The Cookie constructor below also rejects names the servlet API treats as invalid or
        // reserved, with IllegalArgumentException.
        Assert.hasText(name, "Cookie名称不能为空");
        Cookie cookie = new Cookie(name, value);
        cookie.setSecure(secure);
        cookie.setMaxAge(expiry);
        response.addCookie(cookie);
    }

    /**
     * 在响应对象{@link HttpServletResponse}中写入Cookie，默认域为空。
     *
     * @param response 目标响应
     * @param name     参数名称不能为空
     * @param value    参数值，可以为空
     * @param maxAge   Cookie存活有效期,单位是秒，小于0是在浏览器中关闭/等于0就清除大于0是maxag秒
     * @see Cookie#setMaxAge(int)
     */
    public static void writeCookie(HttpServletResponse response, String name, String value, int maxAge) {
        // Same as the five-argument version with secure set to false.
        writeCookie(response, name, value, false, maxAge);

    }

    /**
     * 从session对象中移除用户属性{@link HttpSession#removeAttribute(String)}
     * <p>
     * 不会对<code>fieldName</code>内的空元素做排除。<code>request.getSession(false)</code>为null，则不做任何处理
     * </P>
     *
     * @param request          当前请求
     * @param fieldName 将被删除属性名称
     * @throws IllegalArgumentException 输入参数为null时抛出
     */
    public static void removeSessionAttr(HttpServletRequest request, String... fieldName) {
        Assert.notNull(fieldName, "待移除的属性名称不能为null");
        // getSession(false) never creates a session, so removing attributes cannot start one.
        HttpSession session = request.getSession(false);
        if (session == null)
            return;
        for (String fn : fieldName)
            session.removeAttribute(fn);
    }

    /**
     * 删除Cookie，如果不存在则什么都不做
     * <p>
     * 直接在响应结果中将cookieName指定的{@link Cookie}删除
     * </p>
     * <p>
     * <strong>不会对cookiename中的空元素做排除</strong>
     * </p>
     *
     * @param resp       响应
     * @param cookieName cookie名称,不能为null
     */
    public static void removeCookie(HttpServletResponse resp, String... cookieName) {
        // The names are checked before resp, so a null array reports that message first.
        Assert.notNull(cookieName, "待cookie的名称不能为null");
        Assert.notNull(resp, "响应结果不能为空");
        // Each name is written with a null value, max age 0 and secure set. Path and domain stay
        // unset, so a cookie stored under a different path or domain is a separate cookie to the
        // browser and is not removed.
        for (String fn : cookieName)
            writeCookie(resp, fn, null, true, 0);
    }
}
