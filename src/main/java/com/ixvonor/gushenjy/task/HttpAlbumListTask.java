/*
 * Holds the albums parsed from the envelope's data. The list stays the empty one it starts with if
 * no answer came or parsing threw before the assignment.
 */
package com.ixvonor.gushenjy.task;

import android.os.Handler;

import com.ixvonor.gushenjy.entity.AlbumListEntity;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Parsed result of an album list request.
 */
public class HttpAlbumListTask extends HttpEnvelopeTask
{

	private ArrayList<AlbumListEntity> albumList = new ArrayList<AlbumListEntity>();

	public HttpAlbumListTask(Handler mHandler, int httpCmd) {
		super(mHandler, httpCmd);
	}

	public ArrayList<AlbumListEntity> getAlbumList() {
		return albumList;
	}

	@Override
	protected void parseData(String data) throws JSONException
	{
		albumList = AlbumListEntity.parse(data);
	}
}
