#!/bin/sh
set -e
npm ci
mvn -q dependency:copy-dependencies
cd target
c=../node_modules/@capacitor/android/capacitor/src/main
for a in dependency/*.aar; do
    unzip -qo $a -d $a.d
    unzip -qo $a.d/classes.jar -d classes
    [ -d $a.d/res ] && aapt2 compile --dir $a.d/res -o $a.zip
done
aapt2 compile --dir $c/res -o capacitor.zip
aapt2 compile --dir ../src/main/res -o app.zip
aapt2 link -o app.ap_ -I dependency/android-all-*.jar --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets -A $c/assets --java r \
    --custom-package com.getcapacitor.android --extra-packages $(grep -ho 'package="[^"]*' dependency/*/AndroidManifest.xml | cut -c10- | paste -sd:) \
    dependency/*.zip capacitor.zip -R app.zip --auto-add-overlay
javac -d classes -cp "classes:dependency/*" $(find r $c/java ../src -name *.java)
java -cp "classes:../src/test/resources:dependency/*" org.junit.runner.JUnitCore net.brivevik.z.generic.MainActivityTest
