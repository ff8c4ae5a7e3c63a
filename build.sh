#!/bin/sh -e
npm i --no-save @capacitor/android@6.2.1
java -jar /usr/share/java/ivy.jar -retrieve 'target/[artifact]-[revision].[ext]'
C=node_modules/@capacitor/android/capacitor/src/main
T=target
for a in $T/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  cp $d/classes.jar $d.jar
  P=$P$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml):
  [ ! -d $d/res ] || aapt2 compile --dir $d/res -o $d.zip
done
aapt2 compile --dir $C/res -o $T/capacitor.zip
aapt2 compile --dir src/main/res -o $T/app.zip
aapt2 link -o $T/app.apk -I $T/android-all-*.jar --manifest src/main/AndroidManifest.xml \
  -A src/main/assets -A $C/assets --java $T/gen --custom-package com.getcapacitor.android \
  --extra-packages ${P%:} $T/*.zip
javac -d $T -cp "$T/*" $(find src $C/java $T/gen -name '*.java')
mkdir -p $T/com/android/tools
echo android_resource_apk=$T/app.apk > $T/com/android/tools/test_config.properties
java -cp "$T:$T/*" org.junit.runner.JUnitCore com.lorrazo.app.MainActivityTest
