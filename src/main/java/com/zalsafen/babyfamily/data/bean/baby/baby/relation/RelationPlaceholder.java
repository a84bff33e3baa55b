/*
 * An empty class with no fields or methods, sitting in the relation package.
 */
package com.zalsafen.babyfamily.data.bean.baby.baby.relation;

public class RelationPlaceholder {
}
