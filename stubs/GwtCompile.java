// Build tool, not a stand-in: runs the GWT 2.9 compiler on JDK 17. GWT finds java.lang.Record
// through the context class loader and then reports SmartGWT's com.smartgwt.client.data.Record
// as ambiguous; this launcher hides that one class file from it.
public class GwtCompile {
    public static void main(String[] args) throws Exception {
        ClassLoader parent = GwtCompile.class.getClassLoader();
        Thread.currentThread().setContextClassLoader(new ClassLoader(parent) {
            @Override
            public java.net.URL getResource(String name) {
                return "java/lang/Record.class".equals(name) ? null : super.getResource(name);
            }
        });
        Class.forName("com.google.gwt.dev.Compiler", true, parent).getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
