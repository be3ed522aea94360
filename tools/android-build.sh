#!/usr/bin/env bash
# What Maven can't do for an Android app, run by pom.xml at generate-sources: fetches Capacitor's
# source with npm, puts the AARs' classes on the class path, builds the resource table with
# Debian's aapt and the library R classes, and tells Robolectric where they are.
set -eu
t=$PWD/target
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { apt-get update -q && apt-get install -yq aapt android-framework-res; }
mkdir -p $t/npm $t/gen $t/assets $t/test-classes/com/android/tools
cap=$t/npm/package/capacitor/src/main
[ -d $cap ] || (cd $t/npm && npm pack -q @capacitor/android@6.2.1 && tar xzf capacitor-android-6.2.1.tgz)
cp -r $cap/assets/. src/main/assets/. $t/assets/
res=(-S src/main/res -S $cap/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  rm -rf $d && unzip -qo $aar -d $d
  case $aar in */androidx.test.*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  for jar in $d/classes.jar $d/libs/*.jar; do [ ! -f $jar ] || unzip -qo $jar -d $out; done
  if [ -d $d/res ]; then
    # aapt v1 knows neither <id name=".."/> nor API 31's android:lStar.
    grep -rlE '<id name=|android:lStar' $d/res | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d'
    res+=(-S $d/res)
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  [ ! -s $d/R.txt ] || [ -f src/main/java/${pkg//.//}/R.java ] || pkgs+=($pkg)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $t/assets -I $fw \
  -J $t/gen --custom-package com.getcapacitor.android --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $t/resources.ap_
# androidx.core reads the styleable index of the dropped android:lStar: it shares app:lStar's.
sed -i 's/\( *\)public static final int ColorStateListItem_lStar *= *\([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' \
  $(grep -rl ColorStateListItem_lStar $t/gen)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.torlanex.streaming
END
