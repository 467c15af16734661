/*
 * Holds the album's pictures parsed from the envelope's data. Until parseData replaces it, the
 * list is the empty one it starts with, as when no answer came or parsing threw.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.AlbumListDetailEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of the pictures of an album.
 */
public class HttpAlbumListDetailTask extends HttpEnvelopeTask
{

	private ArrayList<AlbumListDetailEntity> albumList = new ArrayList<AlbumListDetailEntity>();

	public HttpAlbumListDetailTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<AlbumListDetailEntity> getAlbumList() {
		return albumList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		albumList = AlbumListDetailEntity.parse(data);
	}
}
