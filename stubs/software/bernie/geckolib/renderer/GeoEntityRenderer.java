// Stand-in for GeckoLib's GeoEntityRenderer: a render pass reads the model's three files from the class path
// (a missing one fails loudly), runs every controller, and reports what it would draw: the texture and each
// controller's animation, which must be one that the animation file names.
package software.bernie.geckolib.renderer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonParser;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) { return model.getTextureResource(entity); }

    @SuppressWarnings("unchecked")
    public Frame render(T entity) {
        read(model.getModelResource(entity));
        ResourceLocation animFile = model.getAnimationResource(entity);
        Set<String> known = JsonParser.parseString(new String(read(animFile), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("animations").keySet();
        ResourceLocation texture = getTextureLocation(entity);
        read(texture);
        boolean moving = entity.m_20184_().horizontalDistance() > 0.015;
        Map<String, String> playing = new LinkedHashMap<>();
        for (AnimationController<?> c : entity.getAnimatableInstanceCache().getManager().getAnimationControllers().values()) {
            String anim = ((AnimationController<T>) c).process(new AnimationState<>(moving));
            if (anim != null && !known.contains(anim)) {
                throw new IllegalStateException("Animation " + anim + " is not in " + animFile);
            }
            playing.put(c.getName(), anim);
        }
        return new Frame(texture, playing);
    }

    private static byte[] read(ResourceLocation file) {
        String path = "assets/" + file.getNamespace() + "/" + file.getPath();
        try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing resource " + path);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** What one pass draws: the texture, and each controller's animation (null: none). */
    public record Frame(ResourceLocation texture, Map<String, String> animations) { }
}
