#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes) and links the app's resources with theirs through Debian's aapt.
# Writes R.java for every package into target/generated-sources/r and the config Robolectric
# reads (binary resources) into target/classes/com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=cn.zalnefen.client:cn.zalnefen.event:cn.zalnefen.gs:cn.zalnefen.info:com.zalnefen.pack
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar-x/$name
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        # an empty jar (bugly keeps its classes in libs/) only warns: unzip exits 1
        [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d $T/classes >/dev/null 2>&1 || [ $? -eq 1 ]; }
    done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the support library's resources clash with AndroidX's: only its classes are used
    [[ "$pkg" == android.support.* ]] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        RES+=(-S "$d/res")
    fi
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${RES[@]}" --extra-packages "$PKGS" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=cn.zalnefen.clientside
PROPS
