#!/usr/bin/env bash
# Unpacks the AARs that the pom copied: their classes into target/classes (androidx.test's into
# target/test-classes), their res beside the app's. aapt then makes every R class with final ids,
# and target/resources.ap_, which Robolectric reads through test_config.properties.
set -e
t=target res=() packages=()
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for aar in $t/aar/*.aar $t/test-aar/*.aar; do
  d=$t/unpacked/$(basename $aar .aar) out=$t/classes
  [[ $aar == */test-aar/* ]] && out=$t/test-classes
  mkdir -p $d && unzip -qo $aar -d $d
  for jar in $d/classes.jar $d/libs/*.jar; do [ -f $jar ] && unzip -qo $jar -d $out; done
  if [[ $out == $t/classes && -d $d/res ]]; then
    # aapt 10 refuses a format on an attr that the framework already defines.
    sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' $d/res/values/values.xml 2>/dev/null || true
    res+=(-S $d/res)
    packages+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages $(IFS=:; echo "${packages[*]}") -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
