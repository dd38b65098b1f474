/*
 * Draws map tile layers in the camera's view instead of the actor's own position, so the actor's
 * x, y and size have no effect on where tiles appear. draw sets the renderer's view from the
 * camera each frame, then renders each listed visible layer in the order the ids were added, into
 * the stage's batch.
 */
package com.melvevio.games.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.IntArray;

/**
 * Draws the map's tile layers with the given indices, in order, as seen through the camera.
 */
public class TileLayer extends Actor {

    private final OrthographicCamera camera;
    private final TiledMap map;
    private final OrthogonalTiledMapRenderer renderer;
    private final IntArray layerIds = new IntArray();

    public TileLayer(OrthographicCamera camera, TiledMap map, int layerIndex, Batch batch) {
        this.camera = camera;
        this.map = map;
        // The renderer draws into the given batch; renderTileLayer does not begin it, so this
        // relies on the stage having begun the batch before calling draw.
        renderer = new OrthogonalTiledMapRenderer(map, batch);
        addLayerId(layerIndex);
    }

    public void addLayerId(int id) {
        layerIds.add(id);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Set every frame because the camera moves; setView also gives the batch the camera's
        // projection, so actors drawn after this one use it too.
        renderer.setView(camera);
        for (int i = 0; i < layerIds.size; i++) {
            // Each id is an index into the map's layers and must name a tile layer, because of the
            // cast below.
            MapLayer layer = map.getLayers().get(layerIds.get(i));
            if (layer.isVisible()) {
                renderer.renderTileLayer((TiledMapTileLayer) layer);
            }
        }
    }
}
