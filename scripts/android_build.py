#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for (run by pom.xml in generate-sources).

1. Unpacks every AAR that maven-dependency-plugin copied to target/aars/{main,test}: its
   classes.jar (and libs/*.jar) into target/classes or target/test-classes, its res/ into
   target/aar/<name>/res, rewritten so that Debian's aapt v1 accepts it.
2. Runs aapt once over src/main/res and every AAR's res: R.java for the app and every library
   package (target/generated-sources/r) and the resources apk that Robolectric reads.
3. Writes com/android/tools/test_config.properties for Robolectric's binary resources.
4. Builds the native library stand-in (stubs/native/*.c) with gcc into target/native.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.renredor.renredor'


def unpack(aar, dest, classes_dir, own_sources=()):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar'))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    # A class the project writes itself (e.g. Dexter's SnackbarUtils) keeps the
                    # project's build; the AAR's copy must not overwrite it.
                    own = name[:-6].split('$')[0] + '.java'
                    if any(os.path.exists(os.path.join(d, own)) for d in own_sources):
                        continue
                    if name.endswith('.class') and not name.startswith('META-INF/'):
                        z.extract(name, classes_dir)


def rewrite_res(res):
    for path in glob.glob(os.path.join(res, '**', '*.xml'), recursive=True):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
        new = re.sub(r'\s*android:lStar="[^"]*"', '', new)
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'<item name="android:lStar">[^<]*</item>', '', new)

        def styleable(m):
            seen = set()

            def attr(a):
                name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
                if name in seen:
                    return ''
                seen.add(name)
                return re.sub(r'\s*format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
            return re.sub(r'<attr\b[^>]*/>', attr, m.group(0))
        new = re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, new, flags=re.S)
        if os.sep + 'layout' in path:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def patch_lstar(gen):
    """core 1.9.0 reads R.styleable.ColorStateListItem_android_lStar, an API 31 attribute that aapt v1
    cannot hold (it was removed above): give it the index of the library's own lStar."""
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        text = open(path, encoding='utf-8').read()
        m = re.search(r'public static (final )?int ColorStateListItem_lStar ?= ?(\w+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static %sint ColorStateListItem_android_lStar = %s;'
                                % (m.group(1) or '', m.group(2)))
            open(path, 'w', encoding='utf-8').write(text)


def main(basedir, target):
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    aar_root = os.path.join(target, 'aar')
    shutil.rmtree(aar_root, ignore_errors=True)
    res_dirs, packages, main_names = [], [], set()
    for scope, out in (('main', classes), ('test', test_classes)):
        for aar in sorted(glob.glob(os.path.join(target, 'aars', scope, '*.aar'))):
            name = os.path.basename(aar)[:-4]
            if scope == 'test' and name in main_names:
                continue
            main_names.add(name)
            dest = os.path.join(aar_root, name)
            unpack(aar, dest, out, [os.path.join(basedir, 'src', 'main', 'java'),
                                    os.path.join(basedir, 'stubs', 'java')])
            res = os.path.join(dest, 'res')
            if scope == 'main' and os.path.isdir(res) and os.listdir(res):
                rewrite_res(res)
                res_dirs.append(res)
            manifest = os.path.join(dest, 'AndroidManifest.xml')
            if scope == 'main' and os.path.exists(manifest):
                pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
                if pkg and pkg.group(1) != PACKAGE and pkg.group(1) not in packages:
                    packages.append(pkg.group(1))

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(basedir, 'src', 'main', 'AndroidManifest.xml')
    assets = os.path.join(basedir, 'src', 'main', 'assets')
    apk = os.path.join(target, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest,
           '-S', os.path.join(basedir, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['--auto-add-overlay', '--no-version-vectors', '--extra-packages', ':'.join(packages),
            '-I', FRAMEWORK_RES, '-F', apk]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    subprocess.run(cmd, check=True)
    patch_lstar(gen)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    os.makedirs(assets if os.path.isdir(assets) else os.path.join(target, 'assets'), exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % manifest)
        f.write('android_resource_apk=%s\n' % apk)
        f.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else os.path.join(target, 'assets')))
        f.write('android_custom_package=%s\n' % PACKAGE)

    native = os.path.join(target, 'native')
    os.makedirs(native, exist_ok=True)
    java_home = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    sources = sorted(glob.glob(os.path.join(basedir, 'stubs', 'native', '*.c')))
    subprocess.run(['gcc', '-shared', '-fPIC', '-I' + os.path.join(java_home, 'include'),
                    '-I' + os.path.join(java_home, 'include', 'linux'),
                    '-o', os.path.join(native, 'libnative-lib.so')] + sources, check=True)


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]), os.path.abspath(sys.argv[2]))
