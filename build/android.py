#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for.

  prepare SOURCES  (generate-sources) links the staged sources (folders, files or globs under
                   src/main/java, or stubs/...) into target/staged-src, unpacks
                   each AAR's classes onto the class path, packs the resources with Debian's aapt
                   into the APK that Robolectric reads (the checked-in R ids pinned), and writes
                   the R classes of the library packages from their R.txt
  finish           (process-classes) gives the checked-in R classes the resource table's values
                   where aapt can't pin them (attr, styleable)
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
RES = os.path.join(ROOT, "src", "main", "res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.lanvovia.stoic_android"

AAR_RES = os.path.join(TARGET, "aar-res")
GEN_RES = os.path.join(TARGET, "generated-res")
APK = os.path.join(TARGET, "resources.ap_")
SYMBOLS = os.path.join(TARGET, "symbols")
GEN_R = os.path.join(TARGET, "generated-sources", "r")


def stage(patterns):
    """Links every listed folder, file or glob under src/main/java into target/staged-src."""
    out = os.path.join(TARGET, "staged-src")
    shutil.rmtree(out, ignore_errors=True)
    for pattern in patterns:
        # stubs/... (the stand-ins) is read from the project root, the rest from src/main/java
        base = ROOT if pattern.startswith("stubs/") else SRC
        path = os.path.join(base, pattern)
        if os.path.isdir(path):
            files = [os.path.join(d, f) for d, _, fs in os.walk(path) for f in fs]
        else:
            files = glob.glob(path, recursive=True)
        if not files:
            sys.exit(f"staged source not found: {pattern}")
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            link = os.path.join(out, os.path.relpath(f, base))
            os.makedirs(os.path.dirname(link), exist_ok=True)
            if not os.path.lexists(link):
                os.symlink(f, link)


def aars(kind):
    return sorted(glob.glob(os.path.join(TARGET, "aars", kind, "*.aar")))


def unpack_classes(kind, dest):
    """Unzips each AAR's classes.jar and libs/*.jar into dest; kotlin_module files get the
    AAR's name, since several AARs ship one of the same name."""
    stamp = os.path.join(dest, ".aars-unpacked")
    names = "\n".join(os.path.basename(a) for a in aars(kind))
    if os.path.exists(stamp) and open(stamp).read() == names:
        return
    for aar in aars(kind):
        base = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            for inner in z.namelist():
                if inner != "classes.jar" and not (inner.startswith("libs/") and inner.endswith(".jar")):
                    continue
                with z.open(inner) as raw, zipfile.ZipFile(raw) as jar:
                    for entry in jar.infolist():
                        if entry.is_dir():
                            continue
                        name = entry.filename
                        if name.startswith("META-INF/") and name.endswith(".kotlin_module"):
                            name = f"META-INF/{base}-{os.path.basename(name)}"
                        elif name.startswith("META-INF/") and not name.startswith("META-INF/services/"):
                            continue
                        path = os.path.join(dest, name)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with jar.open(entry) as src, open(path, "wb") as f:
                            shutil.copyfileobj(src, f)
    os.makedirs(dest, exist_ok=True)
    with open(stamp, "w") as f:
        f.write(names)


def framework_names():
    """type/name of every resource in Debian's framework-res.apk."""
    cache = os.path.join(TARGET, "framework-names.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                              text=True, check=True).stdout
        names = sorted(set(re.findall(r"spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+):", dump)))
        with open(cache, "w") as f:
            f.write("\n".join(names))
    return set(open(cache).read().split())


class Sanitizer:
    """Rewrites what aapt v1 can't read in newer AAR resources."""

    def __init__(self):
        self.framework = framework_names()
        self.removed = set()

    def known(self, kind, name):
        return f"{kind}/{name}" in self.framework

    def missing_ref(self, text):
        """True where text refers to a framework resource or attribute this aapt lacks."""
        for kind, name in re.findall(r"[@?]android:(\w+)/([\w.]+)", text):
            if not self.known(kind, name):
                return True
        return any(ref in self.removed for ref in re.findall(r"@(\w+)/([\w.]+)", text))

    def values(self, text, macros):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r"<macro\b[^>]*>.*?</macro>\s*", "", text, flags=re.S)
        text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*>\s*</id>", r'<item type="id" name="\1"/>', text)
        text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                      r'<item type="dimen" name="\1">\2</item>', text)

        def styleable_attr(m):
            name = m.group(1)
            if not self.known("attr", name):
                return ""
            return f'<attr name="android:{name}"/>'
        text = re.sub(r"<attr\b[^>]*?\bname=\"android:([\w]+)\"[^>]*?/>", styleable_attr, text)

        def item(m):
            whole, name = m.group(0), m.group(1)
            if name.startswith("android:") and not self.known("attr", name[8:]):
                return ""
            return "" if self.missing_ref(whole) else whole
        text = re.sub(r"<item\s+name=\"([^\"]+)\"[^>]*?(?:/>|>.*?</item>)", item, text, flags=re.S)

        def simple(m):
            if not self.missing_ref(m.group(0)):
                return m.group(0)
            self.removed.add((m.group(1), m.group(2)))
            return ""
        text = re.sub(r"<(color|dimen|string|bool|integer|drawable)\s+name=\"([^\"]+)\"[^>]*>[^<]*</\1>",
                      simple, text)
        return text

    def xml(self, text, macros):
        text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r"\"@id/", "\"@+id/", text)

        def attribute(m):
            name, value = m.group(1), m.group(2)
            if not self.known("attr", name) or self.missing_ref(value):
                return ""
            return m.group(0)
        return re.sub(r"\s+android:([\w]+)=\"([^\"]*)\"", attribute, text)


def extract_res(sanitizer):
    """Each AAR's res/ into target/aar-res/NAME, rewritten for aapt v1; returns the dirs."""
    dirs = []
    for aar in aars("main"):
        base = os.path.basename(aar)[:-4]
        out = os.path.join(AAR_RES, base)
        with zipfile.ZipFile(aar) as z:
            entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
            if not entries:
                continue
            dirs.append(os.path.join(out, "res"))
            if os.path.isdir(out):
                continue
            files = {e: z.read(e) for e in entries}
        macros = {}
        for e, data in files.items():
            if e.endswith(".xml") and "/values" in e:
                for name, value in re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>",
                                              data.decode("utf-8"), flags=re.S):
                    macros[name] = value.strip()
        texts = {e: data.decode("utf-8") for e, data in files.items() if e.endswith(".xml")}
        while True:  # until removing a resource removes no more of those that refer to it
            removed = len(sanitizer.removed)
            for e in texts:
                if "/values" in e:
                    texts[e] = sanitizer.values(texts[e], macros)
            if len(sanitizer.removed) == removed:
                break
        for e, data in files.items():
            if e.endswith(".xml"):
                text = texts[e] if "/values" in e else sanitizer.xml(texts[e], macros)
                data = text.encode("utf-8")
            path = os.path.join(out, e)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)
    return dirs


def parse_r_java(path):
    """{type: {name: value}} of a checked-in R.java; arrays (styleables) hold an empty list."""
    table = {}
    parts = re.split(r"public static final class (\w+)", open(path).read())
    for kind, body in zip(parts[1::2], parts[2::2]):
        fields = table.setdefault(kind, {})
        for name, value in re.findall(r"public static int (\w+)\s*=\s*(-?(?:0x[0-9a-fA-F]+|\d+));", body):
            fields[name] = int(value, 0)
        for name in re.findall(r"public static int\[\] (\w+)", body):
            fields[name] = []
    return table


def checked_in_rs():
    """{package: path} of every R.java under src/main/java."""
    found = {}
    for path in glob.glob(os.path.join(SRC, "**", "R.java"), recursive=True):
        package = re.search(r"^package ([\w.]+);", open(path).read(), flags=re.M).group(1)
        found[package] = path
    return found


def read_symbols(path):
    """aapt's R.txt: {(type, name): value} where value is an int or a list of ints."""
    table = {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        java_type, kind, name, value = parts
        if java_type == "int[]":
            table[(kind, name)] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
        else:
            table[(kind, name)] = int(value.strip(), 16)
    return table


def run_aapt(res_dirs):
    os.makedirs(SYMBOLS, exist_ok=True)
    java_out = os.path.join(TARGET, "aapt-java")
    os.makedirs(java_out, exist_ok=True)
    command = ["aapt", "package", "-f", "--no-crunch", "--auto-add-overlay", "-M", MANIFEST,
               "-I", FRAMEWORK, "-F", APK, "-J", java_out, "--output-text-symbols", SYMBOLS]
    for d in res_dirs:
        command += ["-S", d]
    result = subprocess.run(command, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr[-20000:])
    return read_symbols(os.path.join(SYMBOLS, "R.txt"))


def style_names(res_dirs):
    """{Java field name: resource name} of the styles, whose dots R turns into underscores."""
    names = {}
    for d in res_dirs:
        for path in glob.glob(os.path.join(d, "values*", "*.xml")):
            for name in re.findall(r"<style\s+name=\"([^\"]+)\"", open(path, encoding="utf-8").read()):
                names[name.replace(".", "_")] = name
    return names


def write_pins(defined, res_dirs):
    """values/public.xml that pins each checked-in R id whose resource is defined."""
    pins, ids = {}, set()
    styles = style_names(res_dirs)
    for package, path in sorted(checked_in_rs().items()):
        for kind, fields in parse_r_java(path).items():
            if kind in ("attr", "styleable"):
                continue
            for name, value in fields.items():
                if isinstance(value, int) and (kind, name) in defined:
                    pins.setdefault((kind, name), value)
                if kind == "id" and isinstance(value, int):
                    pins.setdefault((kind, name), value)
                    ids.add(name)
    values = os.path.join(GEN_RES, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
        for name in sorted(ids):
            f.write(f'  <item type="id" name="{name}"/>\n')
        taken = set()
        for (kind, name), value in sorted(pins.items()):
            if value in taken:
                continue
            taken.add(value)
            if kind == "style":
                name = styles[name]
            f.write(f'  <public type="{kind}" name="{name}" id="0x{value:08x}"/>\n')
        f.write("</resources>\n")


def java_r(package, fields):
    """Source of an R class with the given {type: {name: value}}."""
    lines = [f"package {package};", "", "public final class R {", "  private R() {}"]
    for kind in sorted(fields):
        lines.append(f"  public static final class {kind} {{")
        lines.append(f"    private {kind}() {{}}")
        for name, value in sorted(fields[kind].items()):
            if isinstance(value, list):
                lines.append(f"    public static int[] {name} = {{ {', '.join(map(str, value))} }};")
            else:
                lines.append(f"    public static int {name} = {value};")
        lines.append("  }")
    lines.append("}")
    return "\n".join(lines) + "\n"


def aar_symbol_names():
    """{package: set of (type, name)} from each AAR's R.txt."""
    names = {}
    for aar in aars("main"):
        with zipfile.ZipFile(aar) as z:
            if "R.txt" not in z.namelist():
                continue
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r"package=\"([^\"]+)\"", manifest).group(1)
            symbols = names.setdefault(package, set())
            for line in z.read("R.txt").decode("utf-8").splitlines():
                parts = line.split()
                if len(parts) >= 3:
                    symbols.add((parts[1], parts[2]))
    return names


def library_r(table):
    """R classes of the AAR packages that no checked-in R.java holds, from the app table."""
    shutil.rmtree(GEN_R, ignore_errors=True)
    checked_in = checked_in_rs()
    for package, symbols in aar_symbol_names().items():
        if package in checked_in or package == APP_PACKAGE:
            continue
        fields = {}
        for kind, name in symbols:
            if (kind, name) in table:
                fields.setdefault(kind, {})[name] = table[(kind, name)]
        path = os.path.join(GEN_R, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as f:
            f.write(java_r(package, fields))


def prepare(patterns):
    stage(patterns)
    unpack_classes("main", os.path.join(TARGET, "classes"))
    unpack_classes("test", os.path.join(TARGET, "test-classes"))
    res_dirs = extract_res(Sanitizer())
    shutil.rmtree(GEN_RES, ignore_errors=True)
    own = [RES] if os.path.isdir(RES) else []
    defined = set(run_aapt(own + res_dirs))
    write_pins(defined, own + res_dirs)
    table = run_aapt([GEN_RES] + own + res_dirs)
    library_r(table)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={APK}\n"
                f"android_custom_package={APP_PACKAGE}\n")


def finish():
    """Recompiles each checked-in R class whose values differ from the table's, with the table's
    values and the union of its own and its AAR's names."""
    table = read_symbols(os.path.join(SYMBOLS, "R.txt"))
    library = aar_symbol_names()
    out = os.path.join(TARGET, "r-override")
    shutil.rmtree(out, ignore_errors=True)
    sources = []
    for package, path in checked_in_rs().items():
        own = parse_r_java(path)
        merged = {kind: dict(fields) for kind, fields in own.items()}
        for kind, name in library.get(package, ()):
            merged.setdefault(kind, {}).setdefault(name, None)
        changed = False
        for kind, fields in merged.items():
            for name in list(fields):
                value = table.get((kind, name))
                if value is None:
                    if fields[name] is None:
                        del fields[name]
                    continue
                if value != fields[name]:
                    fields[name] = value
                    changed = True
        if changed:
            source = os.path.join(out, *package.split("."), "R.java")
            os.makedirs(os.path.dirname(source), exist_ok=True)
            with open(source, "w") as f:
                f.write(java_r(package, merged))
            sources.append(source)
    if sources:
        subprocess.run(["javac", "-nowarn", "-d", os.path.join(TARGET, "classes")] + sources, check=True)


if __name__ == "__main__":
    if sys.argv[1] == "prepare":
        prepare(" ".join(sys.argv[2:]).split())
    else:
        finish()
