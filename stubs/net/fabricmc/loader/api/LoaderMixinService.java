// Stand-in for the loader's Mixin service: sponge-mixin finds classes, their bytes, resources and
// global properties through it, and hands it the transformer factory that the loader agent uses.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class LoaderMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
   static IMixinTransformerFactory transformerFactory;
   private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

   public String getName() {
      return "StandInLoader";
   }

   public boolean isValid() {
      return true;
   }

   public MixinEnvironment.Phase getInitialPhase() {
      return MixinEnvironment.Phase.DEFAULT;
   }

   public void offer(IMixinInternal internal) {
      if (internal instanceof IMixinTransformerFactory factory) {
         transformerFactory = factory;
      }
      super.offer(internal);
   }

   public IClassProvider getClassProvider() {
      return this;
   }

   public IClassBytecodeProvider getBytecodeProvider() {
      return this;
   }

   public ITransformerProvider getTransformerProvider() {
      return null;
   }

   public IClassTracker getClassTracker() {
      return null;
   }

   public IMixinAuditTrail getAuditTrail() {
      return null;
   }

   public Collection<String> getPlatformAgents() {
      return List.of();
   }

   public IContainerHandle getPrimaryContainer() {
      return new ContainerHandleVirtual(this.getName());
   }

   public InputStream getResourceAsStream(String name) {
      return ClassLoader.getSystemResourceAsStream(name);
   }

   public URL[] getClassPath() {
      return new URL[0];
   }

   public Class<?> findClass(String name) throws ClassNotFoundException {
      return this.findClass(name, true);
   }

   public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
      return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
   }

   public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
      return this.findClass(name, initialize);
   }

   public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
      return this.getClassNode(name, true);
   }

   public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
      return this.getClassNode(name, runTransformers, 0);
   }

   // The class as it stands on the class path, before any mixin.
   public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
      // The stub reads class bytes from the system class loader and ignores runTransformers,
      // unlike Fabric Loader's service, which reads them through its own game class loader.
      try (InputStream in = this.getResourceAsStream(name.replace('.', '/') + ".class")) {
         if (in == null) {
            throw new ClassNotFoundException(name);
         }
         ClassNode node = new ClassNode();
         new ClassReader(in).accept(node, readerFlags);
         return node;
      }
   }

   public IPropertyKey resolveKey(String name) {
      return new PropertyKey(name);
   }

   public <T> T getProperty(IPropertyKey key) {
      return this.getProperty(key, null);
   }

   public void setProperty(IPropertyKey key, Object value) {
      PROPERTIES.put(key, value);
   }

   @SuppressWarnings("unchecked")
   public <T> T getProperty(IPropertyKey key, T defaultValue) {
      return (T)PROPERTIES.getOrDefault(key, defaultValue);
   }

   public String getPropertyString(IPropertyKey key, String defaultValue) {
      Object value = PROPERTIES.get(key);
      return value != null ? value.toString() : defaultValue;
   }

   private record PropertyKey(String name) implements IPropertyKey {
   }
}
