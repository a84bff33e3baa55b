/*
 * Declares no fields or methods; the class is an empty type.
 */
package com.zalsafen.babyfamily.data.bean.baby.vaccine;

public class VaccinePlaceholder
{
}
