#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the support AARs that dependency:copy-dependencies
# left in target/aars, puts their classes on the class paths, and has Debian's aapt make R for the
# app and the AARs and the resource package that Robolectric reads.
# Usage: build/resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
target=target

unpack() { # <aar folder> <classes folder>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"
            unzip -q -o "$aar" -d "$dir"
            mkdir -p "$2"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                if [ -e "$jar" ]; then
                    unzip -q -o "$jar" -d "$2"
                fi
            done
        fi
    done
}
unpack $target/aars/main $target/classes
unpack $target/aars/test $target/test-classes

out=$target/resources.ap_
if [ -f $out ] && [ -z "$(find src/main/AndroidManifest.xml src/main/res src/main/assets $target/aars/main \
        -newer $out -print -quit)" ]; then
    exit 0
fi

args=()
packages=()
for dir in $target/aars/main/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $target/generated-sources/r
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -A src/main/assets -I "$framework" -J $target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $out
