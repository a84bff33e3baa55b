/*
 * Declares an empty BabyContract class with no fields or methods.
 */
package com.zalsafen.babyfamily.ui.baby.contract;

public class BabyContract {
}
