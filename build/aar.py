#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (pom.xml, exec-maven-plugin).

Unpacks the .aar libraries that maven-dependency-plugin copied to target/aar, puts their classes on the
class path (target/classes), mends the aapt2-era forms that Debian's aapt (aapt1) rejects in their
resources, makes R for the app and for the library packages with aapt, packs the resources to
target/resources.ap_ and writes the test_config.properties through which Robolectric finds them.

    python3 build/aar.py <project dir> <target dir>
"""
import os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = "com.peltedor.bvgi.eclaim"
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"

# swipelayout 1.2.0 is built on the support library: its class references are moved to androidx.
SUPPORT_TO_ANDROIDX = [
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
    ("android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat"),
    ("android/support/v4/view/MotionEventCompat", "androidx/core/view/MotionEventCompat"),
    ("android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"),
    ("android/support/annotation/", "androidx/annotation/"),
]
REWRITTEN = "com.daimajia.swipelayout.library"


def rewrite_class(data, pairs):
    """Renames class references in a class file's constant pool (its UTF-8 entries)."""
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in pairs:
                text = text.replace(old.encode(), new.encode())
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
            if tag in (5, 6):
                index += 1
        index += 1
    out += data[pos:]
    return bytes(out)


def extract_jar(jar, classes_dir, pairs):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            if info.is_dir() or info.filename.startswith("META-INF/") and info.filename.endswith((".SF", ".RSA", ".DSA")):
                continue
            data = z.read(info)
            if pairs and info.filename.endswith(".class"):
                data = rewrite_class(data, pairs)
            path = os.path.join(classes_dir, info.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def mend_res(res_dir, r_txt):
    """Rewrites the forms aapt1 rejects: <id name=".."/>, format= on <attr name="android:..">, and
    forward @id references (every id of the library's R.txt is declared up front)."""
    for folder in os.listdir(res_dir):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res_dir, folder)):
            path = os.path.join(res_dir, folder, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            new = re.sub(r"<id(\s+name=\"[^\"]+\"\s*)/>", r'<item type="id"\1/>', text)
            new = re.sub(r"<attr\s[^>]*name=\"android:[^>]*>",
                         lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), new)
            if new != text:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(new)
    ids = []
    if os.path.exists(r_txt):
        with open(r_txt, encoding="utf-8") as f:
            ids = [line.split()[2] for line in f if line.startswith("int id ")]
    if ids:
        os.makedirs(os.path.join(res_dir, "values"), exist_ok=True)
        with open(os.path.join(res_dir, "values", "zz_declared_ids.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>\n")
            f.writelines('  <item type="id" name="%s"/>\n' % i for i in ids)
            f.write("</resources>\n")


def main(project, target):
    aar_dir = os.path.join(target, "aar")
    unpacked = os.path.join(target, "aar-unpacked")
    classes_dir = os.path.join(target, "classes")
    stamp = os.path.join(unpacked, ".stamp")
    aars = sorted(n for n in os.listdir(aar_dir) if n.endswith(".aar")) if os.path.isdir(aar_dir) else []
    if not os.path.exists(stamp) or open(stamp).read() != "\n".join(aars) or not os.path.isdir(classes_dir):
        shutil.rmtree(unpacked, ignore_errors=True)
        os.makedirs(classes_dir, exist_ok=True)
        for name in aars:
            lib = os.path.join(unpacked, name[:-4])
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
                z.extractall(lib)
            pairs = SUPPORT_TO_ANDROIDX if name[:-4] == REWRITTEN else None
            jars = [os.path.join(lib, "classes.jar")]
            libs = os.path.join(lib, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    extract_jar(jar, classes_dir, pairs)
            if os.path.isdir(os.path.join(lib, "res")):
                mend_res(os.path.join(lib, "res"), os.path.join(lib, "R.txt"))
        with open(stamp, "w") as f:
            f.write("\n".join(aars))

    # Resources: the app's first, then each library's; R for the app and for every library package.
    res_dirs, packages = [os.path.join(project, "src", "main", "res")], []
    for name in aars:
        lib = os.path.join(unpacked, name[:-4])
        res = os.path.join(lib, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        manifest = os.path.join(lib, "AndroidManifest.xml")
        r_txt = os.path.join(lib, "R.txt")
        if os.path.exists(manifest) and os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            package = ET.parse(manifest).getroot().get("package")
            if package and package != APP_PACKAGE and package not in packages:
                packages.append(package)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(project, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK_RES, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
    for res in res_dirs:
        if os.path.isdir(res):
            command += ["-S", res]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    if packages:
        command += ["--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)

    config = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(project, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
