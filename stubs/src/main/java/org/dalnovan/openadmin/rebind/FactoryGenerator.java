// Stand-in for the admin console host's generator behind its by-name factory (runs in the GWT compiler).
package org.dalnovan.openadmin.rebind;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.TypeOracle;

import java.io.PrintWriter;

public class FactoryGenerator extends Generator {

    @Override
    public String generate(TreeLogger logger, GeneratorContext context, String typeName) throws UnableToCompleteException {
        TypeOracle oracle = context.getTypeOracle();
        JClassType factory = oracle.findType(typeName);
        JClassType instantiable = oracle.findType("org.dalnovan.openadmin.client.reflection.Instantiable");
        String packageName = factory.getPackage().getName();
        String simpleName = factory.getSimpleSourceName() + "Impl";
        PrintWriter out = context.tryCreate(logger, packageName, simpleName);
        if (out != null) {
            out.println("package " + packageName + ";");
            out.println("public class " + simpleName + " implements " + factory.getQualifiedSourceName() + " {");
            out.println("  public Object newInstance(String className) {");
            for (JClassType type : instantiable.getSubtypes()) {
                if (type.isPublic() && !type.isAbstract() && type.isDefaultInstantiable() && type.getEnclosingType() == null) {
                    out.println("    if (\"" + type.getQualifiedSourceName() + "\".equals(className)) return new " + type.getQualifiedSourceName() + "();");
                }
            }
            out.println("    throw new IllegalArgumentException(\"Not instantiable: \" + className);");
            out.println("  }");
            out.println("}");
            context.commit(logger, out);
        }
        return packageName + "." + simpleName;
    }
}
