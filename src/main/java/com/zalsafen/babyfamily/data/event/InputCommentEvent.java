/*
 * Carries no data; the type of an instance is its whole message.
 */
package com.zalsafen.babyfamily.data.event;

public class InputCommentEvent
{
}
