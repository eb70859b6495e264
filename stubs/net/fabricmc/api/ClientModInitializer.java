// Stand-in for Fabric's client entrypoint type, run by the stand-in loader when the client starts.
package net.fabricmc.api;

public interface ClientModInitializer {
   void onInitializeClient();
}
