#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: unpacks each AAR named in $1 (a ':'-joined list),
# puts its classes into target/classes, generates R for the app and every AAR package into $2,
# and tells Robolectric where the resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aars"
gen="$2"
rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$gen" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages="com.nornerix.microbanking"
IFS=":" read -ra paths < "$1" || true
for aar in "${paths[@]}"; do
    [ -n "$aar" ] || continue
    dir="$aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    if [ -d "$dir/res" ]; then
        # aapt does not take <id name="x"/>; it takes the <item type="id"/> form.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
EOF
