#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:build-classpath listed (their
# classes into target/classes, test-only ones into target/test-classes), then packages their
# resources with the app's through aapt, which writes R for the app and for each library.
set -eu
target=$1 framework=$2 apk=$3
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=() packages=()

unpack() {
    dir=$aars/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
}

runtime=$(tr ':' '\n' < "$target/aars-runtime.txt")
for aar in $runtime; do
    unpack "$aar" "$target/classes"
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects <id name="x"/> in values files.
        find "$dir/res" -path '*/values*' -name '*.xml' \
            -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in $(tr ':' '\n' < "$target/aars-test.txt"); do
    grep -qxF "$aar" <<< "$runtime" || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$apk"
