#!/usr/bin/env bash
# Run by Maven before compiling (pom.xml): unzips the AAR libraries that maven-dependency-plugin
# copied into target/aars, puts their classes on the class path, links their resources and the
# app's with aapt2 into target/resources.apk, writes the libraries' R classes and tells
# Robolectric where the resources are. The app's R is the committed R.java: its ids are kept.
set -euo pipefail
target=$1
package=com.bradetro.vishnupuranam
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$target/aar" "$target/compiled-res" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/compiled-res" "$target/generated-sources/r" "$target/classes"

overlays=()
packages=""
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    unzip -qo "$aar" -d "$dir"
    # Material's -v31 resources name system colours that the API-29 framework lacks.
    rm -rf "$dir"/res/*-v31
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
        fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/compiled-res/$name.zip"
        overlays+=(-R "$target/compiled-res/$name.zip")
        packages+=$(grep -m1 -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2):
    fi
done
aapt2 compile --dir src/main/res -o "$target/compiled-res/app.zip"

# R.java's ids in aapt2's form, e.g. com.bradetro.vishnupuranam:style/Theme.VishnuPuranam = 0x7f140178
awk -v package="$package" '
    /static final class/ { type = $5 }
    /public static int/ {
        name = $4
        if (type == "style") gsub("_", ".", name)
        sub(";", "", $6)
        printf "%s:%s/%s = 0x%08x\n", package, type, name, $6
    }' src/main/java/com/bradetro/vishnupuranam/R.java > "$target/stable-ids.txt"

aapt2 link -o "$target/resources.apk" -I "$framework" --manifest src/main/AndroidManifest.xml \
    "${overlays[@]}" -R "$target/compiled-res/app.zip" --auto-add-overlay \
    --stable-ids "$target/stable-ids.txt" --java "$target/generated-sources/r" \
    --extra-packages "$packages$package"
rm "$target/generated-sources/r/com/bradetro/vishnupuranam/R.java"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$package
EOF
