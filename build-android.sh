#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of each AAR on the class paths, then has
# Debian's aapt make the R classes and the resource apk that Robolectric reads.
# Paths come from pom.xml: TARGET, MAIN, AAPT_OUT, TEST_CONFIG.
set -euo pipefail
unpacked=$TARGET/aar-unpacked
rm -rf "$unpacked"
mkdir -p "$unpacked/main" "$unpacked/test" "$TARGET/classes" "$TARGET/test-classes" "$AAPT_OUT" "$TEST_CONFIG/com/android/tools"
res_args=()
packages=()
for kind in main test; do
    dest=$TARGET/classes
    [ "$kind" = test ] && dest=$TARGET/test-classes
    for aar in "$TARGET"/aars/"$kind"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$unpacked/$kind/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        [ "$kind" = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt v1 takes an id in values only as <item type="id">.
            find "$dir/res" -path '*/values*' -name '*.xml' \
                -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$MAIN/AndroidManifest.xml" -S "$MAIN/res" "${res_args[@]}" \
    -A "$MAIN/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$AAPT_OUT" \
    --custom-package com.zendeno.simplepdf --extra-packages "$extra" -F "$TARGET/resources.ap_"
cat > "$TEST_CONFIG/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$MAIN/AndroidManifest.xml
android_merged_assets=$MAIN/assets
android_resource_apk=$TARGET/resources.ap_
android_custom_package=com.zendeno.simplepdf
CONFIG
