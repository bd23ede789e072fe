#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven copied to target/aars (classes
# to the class paths, res to aapt), then has Debian's aapt make the R classes and the resource
# apk that Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
pkgs=()
for aar in "$t"/aars/main/*.aar; do
    d="$t/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
        unzip -qo "$d/classes.jar" -d "$t/classes"
    fi
    if [ -d "$d/res" ]; then
        # aapt v1 does not read <id name="x"/> in values.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res+=(-S "$d/res")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # The R classes of these two stand in src/main/java.
    case "$p" in androidx.recyclerview|androidx.cardview|"") ;; *) pkgs+=("$p") ;; esac
done
for aar in "$t"/aars/test/*.aar; do
    [ -f "$t/aars/main/$(basename "$aar")" ] && continue
    unzip -p "$aar" classes.jar > "$t/aar-x/test.jar"
    unzip -qo "$t/aar-x/test.jar" -d "$t/test-classes"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=com.bradebex.phase10counter
PROPS
