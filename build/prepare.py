#!/usr/bin/env python3
"""Build step run by Maven before compiling (pom.xml, phase generate-sources).

1. Copies src/main/java, less the files named in build/excluded.txt, to <build>/src-main (the source root).
2. Unpacks each AAR that Maven resolved (<build>/aars.txt): its classes.jar and libs/*.jar go into
   <build>/classes, so that they are on the compile and test class paths; its res/ is copied with the
   rewrites that Debian's aapt (v1, API 29 framework) needs.
3. Links src/main/res with the AARs' res/ through aapt: R.java for com.zalmetix.saas, com.dorvenor.sheep
   and each AAR package into <build>/generated-sources/r, and the resource apk <build>/resources.ap_.
4. Writes com/android/tools/test_config.properties for Robolectric (manifest, resource apk, assets).
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
EXCLUDED = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "build", "excluded.txt")
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
OWN_PACKAGES = ["com.dorvenor.sheep"]


def copy_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    dst = os.path.join(BUILD, "src-main")
    with open(EXCLUDED) as f:
        excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
    shutil.rmtree(dst, ignore_errors=True)
    for folder, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(folder, name), src)
            if rel in excluded:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(folder, name), os.path.join(dst, rel))


def fix_values(text):
    # aapt v1 knows no <id/> tag and no format on android: attributes inside a styleable,
    # nor a fraction given as a dimen.
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"(<attr\s+)format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"\1\2", text)
    text = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([0-9.]+%p?)</dimen>",
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r"<attr\s+name=\"([^\"]+)\"\s*/>", line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, text, flags=re.S)


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def copy_res(src, dst):
    for folder in os.listdir(src):
        if api_level(folder) >= 30:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            data = open(os.path.join(src, folder, name), "rb").read()
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = re.sub(r"\"@id/", "\"@+id/", text)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            with open(os.path.join(dst, folder, name), "wb") as f:
                f.write(data)


def unpack_aars(classes):
    res_dirs, packages = [], []
    listing = os.path.join(BUILD, "aars.txt")
    aars = [l.strip() for l in open(listing).read().split(";") if l.strip()] if os.path.exists(listing) else []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(BUILD, "aar", name)
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in ["classes.jar"] + [os.path.join("libs", j) for j in
                                      (os.listdir(os.path.join(out, "libs")) if os.path.isdir(os.path.join(out, "libs")) else [])]:
            path = os.path.join(out, jar)
            if os.path.exists(path) and jar.endswith(".jar"):
                with zipfile.ZipFile(path) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/") or n.endswith(".kotlin_module")])
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            copy_res(res, os.path.join(out, "res-aapt"))
            res_dirs.append(os.path.join(out, "res-aapt"))
            manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
            packages.append(re.search(r"package=\"([^\"]+)\"", manifest).group(1))
    return res_dirs, packages


def link_resources(res_dirs, packages):
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    own_res = os.path.join(ROOT, "src", "main", "res")
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(BUILD, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK_RES]
    if os.path.isdir(own_res):
        cmd += ["-S", own_res]
    for d in res_dirs:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(OWN_PACKAGES + sorted(set(packages))), "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)
    props_dir = os.path.join(BUILD, "test-classes", "com", "android", "tools")
    os.makedirs(props_dir, exist_ok=True)
    with open(os.path.join(props_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_assets=%s\n" % assets)


def main():
    classes = os.path.join(BUILD, "classes")
    os.makedirs(classes, exist_ok=True)
    copy_sources()
    res_dirs, packages = unpack_aars(classes)
    link_resources(res_dirs, packages)


if __name__ == "__main__":
    main()
