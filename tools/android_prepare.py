#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (stdlib only).

1. Links src/main/java, less the build file's list of left-out files, into target/main-sources.
2. Unzips the AARs listed by maven-dependency-plugin and puts their classes where Maven's class
   path reads them (target/classes, and target/test-classes for the test-only ones).
3. Rewrites the AARs' resources so that Debian's aapt (aapt1) accepts them, runs aapt once for the
   app and all libraries, and writes an R class for each library package whose nested classes
   extend the app's.

Usage: android_prepare.py BASEDIR APP_PACKAGE LEFT_OUT_LIST
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1])
APP_PACKAGE = sys.argv[2]
LEFT_OUT = [l.strip() for l in (sys.argv[3] if len(sys.argv) > 3 else "").splitlines() if l.strip()]
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def link_sources():
    src = os.path.join(BASE, "src", "main", "java")
    out = os.path.join(TARGET, "main-sources")
    shutil.rmtree(out, ignore_errors=True)
    left = set(p.rstrip("/") for p in LEFT_OUT)
    count = 0
    for root, dirs, files in os.walk(src):
        rel_root = os.path.relpath(root, src)
        rel_root = "" if rel_root == "." else rel_root
        if rel_root and rel_root in left:
            dirs[:] = []
            continue
        for name in files:
            rel = os.path.join(rel_root, name)
            if rel in left or not name.endswith((".kt", ".java")):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(os.path.join(root, name), dest)
            count += 1
    os.makedirs(os.path.join(TARGET, "no-sourcepath"), exist_ok=True)
    print("android_prepare: %d source files in the build, %d entries left out" % (count, len(left)))


def read_list(name):
    path = os.path.join(TARGET, "aar", name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def explode(aars, first_index):
    exploded = []
    for i, aar in enumerate(aars):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, "aar", "exploded", "%02d-%s" % (first_index + i, name))
        stamp = os.path.join(dest, ".stamp")
        if not os.path.exists(stamp) or open(stamp).read() != aar:
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
            if os.path.isdir(os.path.join(dest, "res")):
                rewrite_res(os.path.join(dest, "res"))
            with open(stamp, "w") as f:
                f.write(aar)
        exploded.append(dest)
    return exploded


def extract_classes(exploded, classes_dir):
    os.makedirs(classes_dir, exist_ok=True)
    for d in exploded:
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if not os.path.exists(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    name = info.filename
                    if info.is_dir() or name.startswith("META-INF/") and not (
                            name.startswith("META-INF/services/") or name.endswith(".kotlin_module")):
                        continue
                    if info.filename.endswith("module-info.class"):
                        continue
                    z.extract(info, classes_dir)


# --- resources: what aapt1 does not take from aapt2-built libraries ---------------------------

def too_new(folder):
    m = re.search(r"-v(\d+)(?:-|$)", folder)
    return m is not None and int(m.group(1)) >= 30


def rewrite_res(res):
    macros = {}
    for folder in list(os.listdir(res)):
        if too_new(folder):
            shutil.rmtree(os.path.join(res, folder))
    for folder in os.listdir(res):
        if not folder.startswith("values"):
            continue
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                macros[m.group(1)] = m.group(2).strip()
    for folder in os.listdir(res):
        fdir = os.path.join(res, folder)
        for name in list(os.listdir(fdir)):
            path = os.path.join(fdir, name)
            if not name.endswith(".xml"):
                continue
            text = open(path, encoding="utf-8").read()
            orig = text
            for key, value in macros.items():
                text = text.replace("@macro/" + key, value)
            if folder.startswith("values"):
                text = re.sub(r'<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
                text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
                text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
                text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
                text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
                text = split_aapt_attrs(fdir, name, text)
            if text != orig:
                with open(path, "w", encoding="utf-8") as f:
                    f.write(text)
    values = os.path.join(res, "values")
    os.makedirs(values, exist_ok=True)


def split_aapt_attrs(fdir, name, text):
    """Moves each inline <aapt:attr name="x"> into a drawable file of its own."""
    n = [0]

    def repl(m):
        attr, body = m.group(1), m.group(2).strip()
        n[0] += 1
        own = "%s__%d" % (name[:-4], n[0])
        kind = "drawable"
        if body.startswith("<gradient"):
            kind = "color"
        out_dir = os.path.join(os.path.dirname(fdir), kind)
        os.makedirs(out_dir, exist_ok=True)
        if "xmlns:android" not in body.split(">", 1)[0]:
            body = re.sub(r"^<(\S+)", r'<\1 xmlns:android="http://schemas.android.com/apk/res/android"', body, 1)
        with open(os.path.join(out_dir, own + ".xml"), "w", encoding="utf-8") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n' + body + "\n")
        return ""

    pattern = r'<aapt:attr name="([^"]+)">(.*?)</aapt:attr>'
    while True:
        m = re.search(pattern, text, re.S)
        if not m:
            return text
        attr = m.group(1)
        before = text[:m.start()]
        text = before + text[m.end():]
        repl(m)
        own = "%s__%d" % (name[:-4], n[0])
        body = m.group(2).strip()
        kind = "color" if body.startswith("<gradient") else "drawable"
        # put the reference on the enclosing element
        idx = before.rfind("<")
        while idx >= 0 and before[idx + 1] in "/!?":
            idx = before.rfind("<", 0, idx)
        end = text.find(">", idx)
        if text[end - 1] == "/":
            end -= 1
        text = text[:end] + ' %s="@%s/%s"' % (attr, kind, own) + text[end:]


# --- aapt and R --------------------------------------------------------------------------------

def aar_package(d):
    manifest = os.path.join(d, "AndroidManifest.xml")
    if not os.path.exists(manifest):
        return None
    m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
    return m.group(1) if m else None


def run_aapt(exploded):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.join(TARGET, "robolectric"), exist_ok=True)
    extra = os.path.join(TARGET, "aar", "extra-res", "values")
    os.makedirs(extra, exist_ok=True)
    with open(os.path.join(extra, "values.xml"), "w") as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                '  <attr name="android_lStar" format="float"/>\n</resources>\n')
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-S", os.path.join(BASE, "src", "main", "res")]
    for d in exploded:
        if os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-S", os.path.dirname(extra)]
    assets = os.path.join(BASE, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(TARGET, "robolectric", "resources.ap_")]
    with open(os.path.join(TARGET, "robolectric", "aapt-command.txt"), "w") as f:
        f.write(" ".join(cmd) + "\n")
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("android_prepare: aapt failed")
    app_r = os.path.join(gen, *APP_PACKAGE.split("."), "R.java")
    text = open(app_r, encoding="utf-8").read()
    text = text.replace("public static final class", "public static class")
    with open(app_r, "w", encoding="utf-8") as f:
        f.write(text)
    nested = re.findall(r"public static class (\w+)", text)
    done = {APP_PACKAGE}
    for d in exploded:
        pkg = aar_package(d)
        if not pkg or pkg in done:
            continue
        done.add(pkg)
        out = os.path.join(gen, *pkg.split("."))
        os.makedirs(out, exist_ok=True)
        body = "".join("    public static class %s extends %s.R.%s {}\n" % (n, APP_PACKAGE, n) for n in nested)
        with open(os.path.join(out, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))


def main():
    link_sources()
    main_aars = read_list("main.txt")
    test_aars = read_list("test.txt")
    exploded = explode(main_aars, 0)
    test_exploded = explode(test_aars, len(main_aars))
    extract_classes(exploded, os.path.join(TARGET, "classes"))
    extract_classes(test_exploded, os.path.join(TARGET, "test-classes"))
    run_aapt(exploded)


if __name__ == "__main__":
    main()
