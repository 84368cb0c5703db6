/*
 * Uploads one stream to an FTP server whose host, port, credentials and base path come from Spring
 * properties, into a folder per day and per rd_no under that base path. It connects, logs in,
 * checks the last reply, creates each level of the target folder, changes into it and stores the
 * stream in binary mode. On success it returns the file path relative to the base path. The
 * finally block disconnects whenever the client is still connected.
 */
package com.drarorel.hospital.util;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 上传文件到FTP
 */
@Configuration
@Component
public class FtpUtil {

    private static final Logger log = LoggerFactory.getLogger(FtpUtil.class);

    @Autowired
    private Environment env;

    /**
     * SimpleDateFormat is not thread-safe, so each thread calling the component gets its own.
     */
    ThreadLocal<SimpleDateFormat> format=ThreadLocal.withInitial(()->new SimpleDateFormat("yyyyMMdd"));

    public String uploadFile(String originFileName, InputStream input, String rd_no){
        FTPClient ftp = new FTPClient();
        //客户端设置编码GBK
        ftp.setControlEncoding("GBK");

        // Shape is "/WEBH026/<yyyyMMdd>/<rd_no>/", built from the calling thread's own formatter.
        String relative="/WEBH026/"+format.get().format(new Date())+"/"+rd_no+"/";
        try {
            ftp.connect(env.getProperty("ftp.ip"),Integer.valueOf(env.getProperty("ftp.port")));
            ftp.login(env.getProperty("ftp.username"),env.getProperty("ftp.password"));
            // Read right after login, so this code reflects the login reply rather than the
            // connect reply.
            int reply = ftp.getReplyCode();
            log.info("reply={}",reply);
            // A rejected login, a failed directory change or store, or an IO error returns null
            // instead of the path.
            if(!FTPReply.isPositiveCompletion(reply)){
                ftp.disconnect();
                return null;
            }else{
                ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
                //逐级创建文件夹，MKD不会创建上级目录
                String dir = "";
                // Each level is created in turn and the result of makeDirectory is ignored, so
                // existing folders are harmless; with ftp.path "/data" the parts "", "data",
                // "WEBH026", day and rd_no give "/", "/data/", "/data/WEBH026/" and so on.
                for (String part : (env.getProperty("ftp.path")+relative).split("/")) {
                    dir = dir + part + "/";
                    ftp.makeDirectory(dir);
                }
                if (!ftp.changeWorkingDirectory(env.getProperty("ftp.path")+relative)
                        || !ftp.storeFile(originFileName,input)) {
                    return null;
                }
                // The input stream is closed and the session logged out only on this success path.
                input.close();
                ftp.logout();
            }
        } catch (IOException e) {
            log.error("示例医疗平台ftp上传文件-{}异常，堆栈信息-{}",originFileName,e);
            return null;
        }finally {
            // After the early disconnect the client is no longer connected, so it is not
            // disconnected twice.
            if (ftp.isConnected()){
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                    log.error("示例医疗平台ftp关闭异常，堆栈信息-{}",ioe);
                }
            }
        }
        // The returned path omits ftp.path, so it is relative to the configured base folder.
        return relative+originFileName;
    }
}
