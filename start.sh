#!/usr/bin/env bash
# Starts the FTP server (python3-pyftpdlib) and the hospital service on port 8080.
# The regulator stand-in is started on its own: python3 stubs/regulator/regulator.py
set -e
cd "$(dirname "$0")"
mkdir -p /apps/export/excel /apps/export/image/picture /apps/export/pdf /apps/export/internet /apps/ftp
/usr/bin/python3 -m pyftpdlib -i 127.0.0.1 -p 2121 -w -d /apps/ftp -u hospital -P hospital &
trap 'kill $!' EXIT
mvn -q -B install -DskipTests
cd 002_hospital
mvn -q -B spring-boot:run
