#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes, their
resources are made readable by Debian's aapt (v1, whose framework is API 29) and linked with the
app's own resources into target/android/resources.ap_. The R classes of the libraries are written
to target/android/library-r, and Robolectric's test_config.properties points at the manifest and
the linked resources. The app's given R.java stays its R: public.xml pins its ids, checked here.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
A = os.path.join(T, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
APP_R = os.path.join(ROOT, "src/main/java/com/alretia/gogomile/R.java")
LIB_R_PACKAGE = "com.alretia.gogomile.libraries"


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+): flags=0x40000000", out))


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) > 29


def rewrite(text, known):
    """Forms that aapt v1 lacks, or framework attributes newer than API 29."""
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r"<attr\b[^>]*name=\"android:[^>]*>", lambda m: re.sub(r"\s+format=\"[^\"]*\"", "", m.group(0)), text)
    text = re.sub(r"<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen name=\"(\w+)\">([\d.]+%)</dimen>", r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r"<item name=\"android:(\w+)\"[^>]*>.*?</item>",
                  lambda m: m.group(0) if m.group(1) in known else "", text, flags=re.S)
    text = re.sub(r"<item name=\"android:(\w+)\"\s*/>", lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r"<attr name=\"android:(\w+)\"\s*/>", lambda m: m.group(0) if m.group(1) in known else "", text)
    text = re.sub(r"\s+android:(\w+)=\"[^\"]*\"", lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def unpack(aar, known):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(A, "aar", name)
    done = os.path.join(dest, ".done")
    if not os.path.exists(done):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if n != "META-INF/MANIFEST.MF" and not n.startswith("META-INF/versions/"):
                            z.extract(n, os.path.join(T, "classes"))
        res = os.path.join(dest, "res")
        if os.path.isdir(res):
            for folder in os.listdir(res):
                if too_new(folder):
                    shutil.rmtree(os.path.join(res, folder))
            files = glob.glob(os.path.join(res, "*", "*.xml"))
            texts = {f: open(f, encoding="utf-8").read() for f in files}
            macros = dict(re.findall(r"<macro name=\"(\w+)\">([^<]*)</macro>", "".join(texts.values())))
            fractions = re.findall(r"<dimen name=\"(\w+)\">[\d.]+%</dimen>", "".join(texts.values()))
            ids = sorted(set(re.findall(r"@\+id/(\w+)", "".join(texts.values()))))
            for f, text in texts.items():
                fixed = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)].strip(), rewrite(text, known))
                for name in fractions:
                    fixed = fixed.replace("@dimen/%s<" % name, "@fraction/%s<" % name)
                if fixed != text:
                    with open(f, "w", encoding="utf-8") as fh:
                        fh.write(fixed)
            # aapt v1 refuses forward @id references once public ids are declared: declare them first.
            os.makedirs(os.path.join(res, "values"), exist_ok=True)
            with open(os.path.join(res, "values", "forward-ids.xml"), "w") as fh:
                fh.write("<resources>\n%s</resources>\n" % "".join('<item type="id" name="%s"/>\n' % i for i in ids))
        open(done, "w").close()
    package = re.search(r'package="([\w.]+)"', open(os.path.join(dest, "AndroidManifest.xml")).read()).group(1)
    res = os.path.join(dest, "res")
    return package, (res if os.path.isdir(res) and os.listdir(res) else None)


def library_r(generated, packages):
    """One R with every id, its nested classes open; each library package gets an R extending them."""
    text = open(generated).read()
    text = text.replace("package com.alretia.gogomile;", "package %s;" % LIB_R_PACKAGE)
    text = re.sub(r"public static final class (\w+)", r"public static class \1", text)
    # Styleable indexes of framework attributes newer than API 29 were dropped with their attributes;
    # a library that reads one (ColorStateListItem_android_lStar) gets the index of the library's own
    # attribute of the same name.
    known = dict(re.findall(r"int (\w+)\s*=\s*(\w+);", text))
    aliases = {}
    for rtxt in glob.glob(os.path.join(A, "aar", "*", "R.txt")):
        for name in re.findall(r"^int styleable (\w+_android_\w+) ", open(rtxt).read(), re.M):
            own = name.replace("_android_", "_", 1)
            if name not in known and own in known:
                aliases[name] = known[own]
    if aliases:
        fields = "".join("        public static final int %s = %s;\n" % (a, o) for a, o in sorted(aliases.items()))
        text = text.replace("    public static class styleable {\n", "    public static class styleable {\n" + fields, 1)
    classes = re.findall(r"public static class (\w+)", text)
    out = os.path.join(A, "library-r")
    shutil.rmtree(out, ignore_errors=True)
    base = os.path.join(out, *LIB_R_PACKAGE.split("."))
    os.makedirs(base)
    with open(os.path.join(base, "R.java"), "w") as fh:
        fh.write(text)
    for package in sorted(packages):
        folder = os.path.join(out, *package.split("."))
        os.makedirs(folder, exist_ok=True)
        nested = "".join("    public static final class %s extends %s.R.%s {}\n" % (c, LIB_R_PACKAGE, c) for c in classes)
        with open(os.path.join(folder, "R.java"), "w") as fh:
            fh.write("package %s;\n\npublic final class R {\n%s}\n" % (package, nested))
    return text


def check_app_r(linked):
    """Every id of the given R.java must be the one that aapt linked."""
    values = {}
    cls = None
    for line in linked.splitlines():
        m = re.search(r"static class (\w+)", line)
        if m:
            cls = m.group(1)
        m = re.search(r"int (\w+)=(0x[0-9a-f]+);", line)
        if m:
            values[(cls, m.group(1))] = m.group(2)
    wrong = []
    cls = None
    for line in open(APP_R):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cls = m.group(1)
        m = re.search(r"int (\w+) = (0x[0-9a-f]+);", line)
        if m and cls != "anim" and values.get((cls, m.group(1))) != m.group(2):
            wrong.append("R.%s.%s %s, linked %s" % (cls, m.group(1), m.group(2), values.get((cls, m.group(1)))))
    if wrong:
        sys.exit("R.java and the linked resources differ:\n" + "\n".join(wrong))


def main():
    os.makedirs(os.path.join(T, "classes"), exist_ok=True)
    known = framework_attrs()
    packages, res_dirs = set(), []
    for aar in sorted(glob.glob(os.path.join(T, "aars", "*.aar"))):
        package, res = unpack(aar, known)
        packages.add(package)
        if res:
            res_dirs.append(res)
    gen = os.path.join(A, "gen")
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(A, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST, "-I", FRAMEWORK,
           "-S", APP_RES]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["-F", apk, "-m", "-J", gen]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr)
    packages.discard("com.alretia.gogomile")
    linked = library_r(os.path.join(gen, "com/alretia/gogomile/R.java"), packages)
    check_app_r(linked)
    config = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alretia.gogomile\n"
                 % (MANIFEST, apk))


main()
