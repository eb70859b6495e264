// Stand-in for Fabric Loader. As a Java agent it reads each fabric.mod.json on the class path and
// applies the mixin configs it names with sponge-mixin (client side) before any game class loads;
// the stand-in client runs the mods' client entrypoints as it starts.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class FabricLoader {
   private static final FabricLoader INSTANCE = new FabricLoader();
   private final List<JsonObject> mods = new ArrayList<>();

   public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
      for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
         try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            INSTANCE.mods.add(JsonParser.parseReader(reader).getAsJsonObject());
         }
      }
      System.setProperty("mixin.service", LoaderMixinService.class.getName());
      MixinBootstrap.init();
      MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
      for (JsonObject mod : INSTANCE.mods) {
         for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
         }
      }
      IMixinTransformer transformer = LoaderMixinService.transformerFactory.createTransformer();
      instrumentation.addTransformer(new ClassFileTransformer() {
         @Override
         public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            try {
               return loader == null || name == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            } catch (Throwable e) {
               // The JVM would load the class unchanged; a mixin that fails stops the client instead.
               e.printStackTrace();
               Runtime.getRuntime().halt(1);
               return null;
            }
         }
      });
   }

   public static FabricLoader getInstance() {
      return INSTANCE;
   }

   // The config folder of the game directory, which is the working directory.
   public Path getConfigDir() {
      return Path.of("config").toAbsolutePath();
   }

   public List<String> getModIds() {
      return this.mods.stream().map(mod -> mod.get("id").getAsString()).toList();
   }

   public void runClientEntrypoints() {
      for (JsonObject mod : this.mods) {
         for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            try {
               ((ClientModInitializer)Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
               throw new IllegalStateException("Cannot run the client entrypoint " + entrypoint, e);
            }
         }
      }
   }
}
