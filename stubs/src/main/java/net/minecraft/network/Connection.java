// Stand-in for Minecraft's Connection: the link a packet came over; here only passed along.
package net.minecraft.network;

public class Connection {}
