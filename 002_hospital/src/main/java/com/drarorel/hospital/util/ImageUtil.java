package com.drarorel.hospital.util;

import com.drarorel.common.util.ArrayUtils;
import com.drarorel.common.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

public class ImageUtil {

    private static final Logger log = LoggerFactory.getLogger(ImageUtil.class);

    /**
     * Renders the page at url in headless Chrome and saves a screenshot under path + "/image/" +
     * fileName. Returns null for an empty url or when the copy failed. The browser and its driver
     * are ended in every case.
     */
    public static String create(String url, String path, String driverUrl, String fileName){
        if(StringUtils.isEmpty(url)){
            return null;
        }
        log.info("金数据表单url={};图片保存path={};Chrome驱动driverUrl={};生成的图片名称fileName={}", url,path,driverUrl,fileName);
        String newImagePath = path + "/image/" + fileName;
        // A JVM-wide system property, so every later ChromeDriver in this process uses the last
        // driverUrl set here.
        System.setProperty("webdriver.chrome.driver",driverUrl);
        ChromeOptions options = new ChromeOptions();
        options.setHeadless(true);
        WebDriver driver = new ChromeDriver(options);
        try {
            driver.get(url);
            // The screenshot is a temporary file owned by the driver and must be copied before the
            // browser is closed.
            File src = ((TakesScreenshot) driver).getScreenshotAs(OutputType.FILE);
            try {
                FileUtils.copyFile(src, new File(newImagePath));
            } catch (IOException e) {
                log.error("针对URL=【{}】生成图片异常，堆栈信息ex={}",url,e);
                return null;
            }
        } finally {
            // quit, not close: close leaves the chromedriver process running
            driver.quit();
        }
        return newImagePath;
    }

    /**
     * 执行python脚本生成电子处方图片
     * @return true when the script exited with 0; false when it failed, could not start or was interrupted
     */
    public static boolean image(String serial_number , String fileName){
        StopWatch stop=new StopWatch();
        stop.start();
        String[] arguments = new String[] { "python", "/apps/prescription_image.py", serial_number,fileName };
        try {
            Process process = Runtime.getRuntime().exec(arguments);
            int exitCode = process.waitFor();
            stop.stop();
            log.info("执行py脚本返回值exitCode={}，共计耗费time:{}s", exitCode,stop.getTotalTimeSeconds());
            return exitCode == 0;
        }catch (Exception e){
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("生成电子处方图片异常，堆栈信息ex={}",e);
            return false;
        }
    }


    /**
     * Reads the driver location from WEBDRIVER_CHROME_DRIVER, screenshots args[0] or a default
     * page when args is empty, and writes the bytes to $HOME/test.jpg.
     */
    public static void create(String[] args) throws FileNotFoundException, IOException {

        System.setProperty("webdriver.chrome.driver", System.getenv("WEBDRIVER_CHROME_DRIVER"));

        String url    = Optional.ofNullable(ArrayUtils.isEmpty(args) ? null : args[0]  ).orElse("https://www.baidu.com");
        System.out.println(url);
        LocalDateTime start = LocalDateTime.now();
        ChromeOptions chromeOptions = new ChromeOptions();
        chromeOptions.setHeadless(true);
        WebDriver webDriver = new ChromeDriver(chromeOptions);
        try {
            webDriver.get(url);


            byte[] screenshot = ((TakesScreenshot) webDriver).getScreenshotAs(OutputType.BYTES);

            try (FileOutputStream fos = new FileOutputStream(new File( System.getenv("HOME") + "/test.jpg" ) )) {
                fos.write(screenshot);
            }

            // Prints the elapsed whole seconds, e.g. a 3.7 s run prints 3.
            System.out.println(Duration.between(start, LocalDateTime.now()).get(ChronoUnit.SECONDS));
        } finally {
            webDriver.quit();
        }

    }

}
