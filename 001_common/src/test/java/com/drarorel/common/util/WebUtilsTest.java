/*
 * Drives the servlet helpers with Spring's mock request and response: client address lookup,
 * cookie reading and writing, parameters, headers, session attributes and JSON error output.
 */
package com.drarorel.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class WebUtilsTest {

    @Test
    void clientAddressPrefersTheForwardedHeader() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setRemoteAddr("127.0.0.1");
        // Without the forwarded header both lookups fall back to the remote address; once the
        // header is set both return its value, and a null request gives null.
        assertEquals("127.0.0.1", WebUtils.extractRemoteAddr(request));
        assertEquals("127.0.0.1", WebUtils.getRemoteAddr(request));
        request.addHeader(WebUtils.HTTP_PROXY_FORWARDED_HEADER, "203.0.113.7");
        assertEquals("203.0.113.7", WebUtils.extractRemoteAddr(request));
        assertEquals("203.0.113.7", WebUtils.getRemoteAddr(request));
        assertNull(WebUtils.extractRemoteAddr(null));
    }

    @Test
    void cookiesAreReadWrittenAndRemoved() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        // A missing cookie gives the default, and a null cookie name is refused.
        assertEquals("none", WebUtils.retrieveCookieValue(request, "sid", "none"));
        request.setCookies(new Cookie("sid", "42"));
        assertEquals("42", WebUtils.retrieveCookieValue(request, "sid", "none"));
        assertThrows(IllegalArgumentException.class, () -> WebUtils.retrieveCookie(request, null));

        MockHttpServletResponse response = new MockHttpServletResponse();
        // addCookie marks the cookie secure and keeps the given max age in seconds.
        WebUtils.addCookie(response, "a", "1", 60);
        assertTrue(response.getCookie("a").getSecure());
        assertEquals(60, response.getCookie("a").getMaxAge());
        // writeCookie sets the value and refuses a blank name.
        WebUtils.writeCookie(response, "b", "2", 10);
        assertEquals("2", response.getCookie("b").getValue());
        assertThrows(IllegalArgumentException.class, () -> WebUtils.writeCookie(response, " ", "x"));
        // A fresh response is used so the removal cookie is not confused with the one added above;
        // removal is written as a cookie with max age 0.
        MockHttpServletResponse removed = new MockHttpServletResponse();
        WebUtils.removeCookie(removed, "a");
        assertEquals(0, removed.getCookie("a").getMaxAge());
    }

    @Test
    void parametersHeadersAndSessionAttributes() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("p", "v");
        request.addHeader("Referer", "http://localhost/");
        assertEquals("v", WebUtils.retrieveParameterValue(request, "p"));
        // A parameter that is absent gives the passed default.
        assertEquals("d", WebUtils.retrieveParameterValue(request, "q", "d"));
        assertEquals("http://localhost/", WebUtils.extractRequestReferer(request));
        request.getSession().setAttribute("user", "u");
        // The attribute is removed from the request's own session, so the same session no longer
        // holds it.
        WebUtils.removeSessionAttr(request, "user");
        assertNull(request.getSession().getAttribute("user"));
    }

    @Test
    void errorMessageIsWrittenAsJson() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The status is set, the encoding is UTF-8 and the body is an object with a single error
        // field holding the text.
        WebUtils.writeErrorJsonMessage(response, 400, "参数错误");
        assertEquals(400, response.getStatus());
        assertEquals("UTF-8", response.getCharacterEncoding());
        assertEquals("{\"error\":\"参数错误\"}", response.getContentAsString());
    }
}
