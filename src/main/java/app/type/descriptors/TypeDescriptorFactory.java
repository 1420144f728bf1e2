/*
 * Overrides the parent's factory methods to build this package's descriptors. Container and class
 * lookups delegate to DescriptorFactory. Field, parameter, property and array descriptors are each
 * built from the symbol's owner descriptor, its name, and its G() and D() values. The owner comes
 * from asTypeDescriptor, which substitutes FallbackDescriptors.INSTANCE when E() does not return a
 * TypeDescriptor.
 */
package app.type.descriptors;

public class TypeDescriptorFactory extends M5.C_2 {

    @Override
    public T5.f_2 c(Class forClass, String typeId) {
        return DescriptorFactory.forContainer(forClass);
    }

    @Override
    public T5.d_2 b(Class forClass) {
        return DescriptorFactory.forClass(forClass);
    }

    @Override
    public T5.g_2 a(M5.i_2 typeSymbol) {
        return new FieldDescriptor(
                asTypeDescriptor(typeSymbol),
                typeSymbol.getName(),
                typeSymbol.G(),
                typeSymbol.D());
    }

    @Override
    public T5.i_2 d(M5.o_2 parameterSymbol) {
        return new ParameterDescriptor<>(
                asTypeDescriptor(parameterSymbol),
                parameterSymbol.getName(),
                parameterSymbol.G(),
                parameterSymbol.D());
    }

    @Override
    public T5.m_2 f(M5.u_2 propertySymbol) {
        return new PropertyDescriptor<>(
                asTypeDescriptor(propertySymbol),
                propertySymbol.getName(),
                propertySymbol.G(),
                propertySymbol.D());
    }

    @Override
    public T5.l_2 e(M5.s_2 symbol) {
        return new ArrayDescriptor<>(
                asTypeDescriptor(symbol),
                symbol.getName(),
                symbol.G(),
                symbol.D());
    }

    @Override
    public String g(M5.h_2 symbol) {
        // Either lookup returning null makes g defer to the parent's naming.
        T5.g_2 descriptor = V5.d_2.a(symbol);
        if (descriptor != null) {
            FieldDescriptor fd = DescriptorLookup.toFieldDescriptor(descriptor);
            if (fd != null) {
                return NameResolver.INSTANCE.resolve(fd.getDescriptor());
            }
        }

        return super.g(symbol);
    }

    @Override
    public String h(M5.n_2 symbol) {
        // Uses the same FieldDescriptor-based resolution as g.
        return g(symbol);
    }

    // falls back to the shared instance when the owner is not a TypeDescriptor
    private static TypeDescriptor asTypeDescriptor(M5.c_2 symbol) {
        T5.f_2 td = symbol.E();
        if (td instanceof TypeDescriptor) return (TypeDescriptor) td;
        return FallbackDescriptors.INSTANCE;
    }
}
