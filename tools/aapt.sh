#!/bin/bash
# Android build step that Maven has no plug-in for here: unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class paths, and links
# the app's resources with every library's through Debian's aapt, which writes R for
# the app and each library package and the resources.ap_ that Robolectric reads.
# Usage: tools/aapt.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# $1: folder of AARs, $2: classes folder their code goes to
unpack() {
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$unpacked/$(basename "$aar" .aar)
        [ -d "$dir" ] && continue
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither <id name=".."/> nor format= on android: attributes,
            # nor forward references to ids in layouts.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
                's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<id name="([^"]*)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g; s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)}{$1$2}g; s{(<attr\b[^>]*?name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g' {} +
            find "$dir/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
        fi
    done
}
unpack "$target/aars" "$target/classes"
unpack "$target/aars-test" "$target/test-classes"

resdirs=()
packages=()
for dir in "$unpacked"/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

# Linking again is only needed when the app's resources or manifest changed.
if [ -f "$target/resources.ap_" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/assets" "$base/src/main/AndroidManifest.xml" -newer "$target/resources.ap_" 2>/dev/null | head -1)" ]; then
    exit 0
fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
status=0
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${resdirs[@]}" \
    -I "$framework" "${assets[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" > "$target/aapt.log" 2>&1 || status=$?
grep -v 'nothing matches overlay file' "$target/aapt.log" || true
exit $status
