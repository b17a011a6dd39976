// Build step run by gmavenplus at generate-sources (Maven itself cannot use AARs or make R):
// 1. unzips every resolved AAR under target/aars and points its artifact at the classes.jar inside,
//    so javac and surefire see the library classes;
// 2. runs Debian's aapt over src/main/res and the libraries' res, which makes the app's R with final
//    ids and target/resources.ap_, the resources apk that Robolectric loads;
// 3. writes each library's R from its R.txt with the ids of the merged R.txt;
// 4. tells Robolectric where the manifest and the resources apk are (test_config.properties).
def base = project.basedir
def target = new File(project.build.directory)
def gen = new File(target, 'generated-sources/r')
def aars = new File(target, 'aars')
gen.mkdirs()

def libraries = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def zip = new java.util.zip.ZipFile(a.file)
        zip.entries().findAll { !it.directory }.each { e ->
            def out = new File(dir, e.name)
            out.parentFile.mkdirs()
            out.bytes = zip.getInputStream(e).bytes
        }
        zip.close()
    }
    def jar = new File(dir, 'classes.jar')
    if (jar.exists()) {
        a.file = jar
        a.artifactHandler.addedToClasspath = true
    }
    // aapt v1 stops on the androidx libraries' res (duplicate attrs); their code is not run here
    if (!a.groupId.startsWith('androidx.')) {
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
        libraries << [dir: dir, pkg: pkg]
    }
}

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', "$base/src/main/AndroidManifest.xml",
           '-I', project.properties['framework.res'],
           '-S', "$base/src/main/res"]
libraries.each { if (new File(it.dir, 'res').exists()) cmd += ['-S', "${it.dir}/res"] }
cmd += ['-J', gen.path, '-F', "$target/resources.ap_", '--output-text-symbols', target.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed:\n$err")
}

// "int attr foo 0x7f010000" and "int[] styleable Foo { ... }" lines of the merged R.txt, by type and name
def merged = [:]
new File(target, 'R.txt').eachLine { line ->
    def parts = line.split(' ', 4)
    merged["${parts[1]} ${parts[2]}"] = parts
}
libraries.each { lib ->
    def symbols = new File(lib.dir, 'R.txt')
    if (lib.pkg == 'com.pelrato.success' || !symbols.exists() || symbols.length() == 0) return
    def types = [:].withDefault { [] }
    symbols.eachLine { line ->
        def parts = line.split(' ', 4)
        def known = merged["${parts[1]} ${parts[2]}"]
        if (known) types[parts[1]] << "public static final ${known[0]} ${known[2]} = ${known[3]};"
    }
    def out = new File(gen, lib.pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = "package ${lib.pkg};\npublic final class R {\n" +
            types.collect { type, fields -> "public static final class $type {\n${fields.join('\n')}\n}" }.join('\n') +
            '\n}\n'
}
project.addCompileSourceRoot(gen.path)
project.addTestCompileSourceRoot("$base/stubs")

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=$target/resources.ap_\n" +
        "android_custom_package=com.pelrato.success\n"
