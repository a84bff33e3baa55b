/*
 * Subclasses the picture library's LocalMedia without adding members, giving it a type of its own.
 */
package com.lib.entity;

import com.luck.picture.lib.entity.LocalMedia;

public class ImageFolder extends LocalMedia {

}
