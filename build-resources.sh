#!/usr/bin/env bash
# Makes R.java for the app and the support library's packages, and the resources apk that
# Robolectric reads, with Debian's aapt. Run by the Maven build in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf "$out/aar-unpacked" "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes" "$out/test-classes/com/android/tools"

res_args=()
packages=()
for scope in main test; do
    classes="$out/classes"
    [ "$scope" = test ] && classes="$out/test-classes"
    for aar in "$out/aars/$scope"/*.aar; do
        dir="$out/aar-unpacked/$(basename "$aar" .aar)"
        unzip -q -o "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J "$out/generated-sources/r" -F "$out/resources.apk"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$out/resources.apk
android_custom_package=jn.app.mp3allinonepro
PROPS
