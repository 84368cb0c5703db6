/*
 * Boots the Spring application and scans every component under the com.drarorel package for
 * wiring.
 */
package com.drarorel.hospital;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.drarorel")
public class Application {

	public static void main(String[] args) {
		SpringApplication.run(Application.class, args);
	}

}
