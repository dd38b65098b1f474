package com.melvevio.games.platformerLib;

/**
 * An entity whose content is the actors added to it.
 */
public class EntityGroup extends Entity {
}
