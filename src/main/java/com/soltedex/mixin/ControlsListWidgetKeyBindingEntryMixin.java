/*
 * Adds a secondary-key button to each key row of the controls list and redraws the row to include
 * it. The constructor hook builds the button and registers the row's reset button with
 * SolteDexButtons. Each draw lays out the primary, secondary and reset buttons from the right
 * edge, then stops the original drawing. The children and narratables hooks add the new button so
 * it receives input and narration, and the refresh hook keeps its label and the reset button's
 * state current after bindings change.
 */
package com.soltedex.mixin;

import com.soltedex.SolteDexButtons;
import com.soltedex.SolteDexClient;
import com.soltedex.SolteDexConfig;
import com.soltedex.SolteDexUi;
import com.google.common.collect.ImmutableList;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.options.controls.KeyBindsList;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(KeyBindsList.KeyEntry.class)
public abstract class ControlsListWidgetKeyBindingEntryMixin extends KeyBindsList.Entry {
   @Shadow
   @Final
   private KeyMapping key;
   @Shadow
   @Final
   private Component name;
   @Shadow
   @Final
   private Button changeButton;
   @Shadow
   @Final
   private Button resetButton;
   @Shadow
   private boolean hasCollision;
   /**
    * Null until the constructor hook runs; until then the draw and refresh hooks return early and
    * leave the original behaviour in place.
    */
   @Unique
   private Button soltedex$secondaryButton;

   @Inject(method = "<init>", at = @At("RETURN"))
   private void soltedex$init(KeyBindsList keyBindsList, KeyMapping key, Component name, CallbackInfo ci) {
      // Clicking selects this row's mapping for capture and relabels the button at once; the
      // screen's key and mouse hooks then take the next input. The position is set again on every
      // draw.
      this.soltedex$secondaryButton = Button.builder(SolteDexUi.secondaryButtonMessage(this.key), button -> {
         SolteDexClient.setSelectedSecondaryBinding(this.key);
         button.setMessage(SolteDexUi.secondaryButtonMessage(this.key));
      }).bounds(0, 0, 75, 20).tooltip(Tooltip.create(Component.translatable("controls.soltedex.secondary.tooltip"))).build();
      // Lets the row's reset button also clear this mapping's secondary.
      SolteDexButtons.registerRowResetButton(this.resetButton, this.key);
   }

   // Replaces the row layout: primary, secondary and reset buttons side by side.
   @Inject(method = "extractContent", at = @At("HEAD"), cancellable = true)
   private void soltedex$extractSecondaryButton(
      GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float tickDelta, CallbackInfo ci
   ) {
      if (this.soltedex$secondaryButton == null) {
         return;
      }

      int contentY = this.getContentY();
      int y = contentY - 2;
      // Example: with the content's right edge at 300, a 50-wide reset button and a 75-wide change
      // button, reset sits at 250, secondary at 170 and primary at 90, with gaps of 5.
      int resetX = this.getContentRight() - this.resetButton.getWidth();
      int secondaryX = resetX - 5 - this.soltedex$secondaryButton.getWidth();
      int primaryX = secondaryX - 5 - this.changeButton.getWidth();
      // Reset stays usable when only the secondary differs from the defaults.
      this.resetButton.active = !this.key.isDefault() || SolteDexConfig.hasSecondary(this.key);
      this.resetButton.setPosition(resetX, y);
      this.resetButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      this.changeButton.setPosition(primaryX, y);
      this.changeButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      this.soltedex$secondaryButton.setPosition(secondaryX, y);
      // Relabelled every frame so the capture state and conflicts show without a refresh.
      this.soltedex$secondaryButton.setMessage(SolteDexUi.secondaryButtonMessage(this.key));
      this.soltedex$secondaryButton.extractRenderState(graphics, mouseX, mouseY, tickDelta);
      graphics.text(Minecraft.getInstance().font, this.name, this.getContentX(), this.getContentYMiddle() - 4, -1);
      // The marker also appears when only the secondary conflicts with another mapping.
      if (this.hasCollision || SolteDexConfig.hasConflict(this.key, SolteDexConfig.getSecondary(this.key))) {
         int markerX = this.changeButton.getX() - 6;
         graphics.fill(markerX, contentY - 1, markerX + 3, this.getContentBottom(), -256);
      }

      // Cancelling stops the original method, so only this layout is drawn.
      ci.cancel();
   }

   @Inject(method = "children", at = @At("RETURN"), cancellable = true)
   private void soltedex$children(CallbackInfoReturnable<List<? extends GuiEventListener>> cir) {
      // The order matches the on-screen layout from left to right.
      cir.setReturnValue(ImmutableList.of(this.changeButton, this.soltedex$secondaryButton, this.resetButton));
   }

   @Inject(method = "narratables", at = @At("RETURN"), cancellable = true)
   private void soltedex$narratables(CallbackInfoReturnable<List<? extends NarratableEntry>> cir) {
      cir.setReturnValue(ImmutableList.of(this.changeButton, this.soltedex$secondaryButton, this.resetButton));
   }

   @Inject(method = "refreshEntry", at = @At("TAIL"))
   private void soltedex$refreshSecondaryButton(CallbackInfo ci) {
      if (this.soltedex$secondaryButton == null) {
         return;
      }

      this.soltedex$secondaryButton.setMessage(SolteDexUi.secondaryButtonMessage(this.key));
      // Same rule as in the draw hook, applied here because a refresh runs outside drawing.
      this.resetButton.active = !this.key.isDefault() || SolteDexConfig.hasSecondary(this.key);
   }
}
