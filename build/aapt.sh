#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar and target/aar-test, puts their classes on the
# main and test class paths, then makes R.java and the resource apk with Debian's aapt from the
# app's res and assets and every main AAR's res. Called by pom.xml: aapt.sh FRAMEWORK_RES TARGET
set -euo pipefail
framework_res=$1
target=$(cd "$2" && pwd)

# unpack AAR_DIR CLASSES_DIR: each AAR into a folder of its own, its classes.jar into CLASSES_DIR.
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        rm -rf "${aar%.aar}" && mkdir "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$aar")
        if [ -f "${aar%.aar}/classes.jar" ]; then
            (cd "$2" && jar xf "${aar%.aar}/classes.jar")
        fi
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(-S src/main/res)
packages=()
for aar in "$target"/aar/*.aar; do
    dir=${aar%.aar}
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework_res" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
