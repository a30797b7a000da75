// The Android part of the Maven build, run by gmavenplus before the compile:
// 1. each AAR of the resolved closure is unpacked under target/aar/, and its classes.jar takes the
//    AAR's place on the compile and test class path;
// 2. Debian's aapt merges the app's res/ with the AARs' res/ and writes R.java for the app's resource
//    package and for every library package, and the resource apk that Robolectric reads
//    (test_config.properties in target/test-classes).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def base = project.basedir
def aarRoot = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true

// Resource folders for a newer platform than the framework-res that aapt links against are left
// out, and so are the framework attributes that it does not know.
def frameworkRes = project.properties['framework.res']
def known = new HashSet<String>()
def dump = ['aapt', 'dump', 'resources', frameworkRes].execute()
dump.inputStream.eachLine { line ->
    def m = line =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+)/
    if (m.find()) known << m.group(1)
}
dump.waitFor()

def resDirs = []
def packages = new LinkedHashSet<String>()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            if (e.directory) return
            def name = e.name
            def v = name =~ /^res\/[^\/]*-v(\d+)(-[^\/]*)?\//
            if (v.find() && v.group(1).toInteger() > 29) return
            def out = new File(dir, name)
            out.parentFile.mkdirs()
            if (name.startsWith('res/') && name.endsWith('.xml')) {
                def text = zip.getInputStream(e).getText('UTF-8')
                text = text.replaceAll(/<attr name="android:(\w+)"\s*\/>/) { all, n -> known.contains(n) ? all : '' }
                text = text.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>.*?<\/item>/) { all, n -> known.contains(n) ? all : '' }
                text = text.replaceAll(/\s+android:(\w+)="[^"]*"/) { all, n -> known.contains(n) || n == 'name' ? all : '' }
                text = text.replaceAll(/<id name="(\w+)"\s*\/>/, '<item type="id" name="$1"/>')
                out.setText(text, 'UTF-8')
            } else {
                out.bytes = zip.getInputStream(e).bytes
            }
        }
        zip.close()
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler
    }
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) {
        resDirs << res
        packages << new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'orbit-res.apk')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', frameworkRes, '-J', rDir.path, '-F', apk.path,
           '--custom-package', 'com.gcdsoftware.orbit', '--extra-packages', packages.join(':'),
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + err)
project.addCompileSourceRoot(rDir.path)

def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools')
testConfig.mkdirs()
new File(testConfig, 'test_config.properties').text = """android_merged_manifest=${manifest.path}
android_merged_resources=${new File(base, 'src/main/res').path}
android_merged_assets=${new File(base, 'src/main/assets').path}
android_resource_apk=${apk.path}
android_custom_package=com.gcdsoftware.orbit
"""
