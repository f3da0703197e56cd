/*
 * Abstract model that gives a name, block data and block numbers, and rebuilds itself from byte
 * arrays, returning a success flag.
 */
package block;

import java.util.List;

import blockdata.BlockData;

public abstract class BlockModel {

    public abstract String getModelName();

    public abstract List<BlockData> getBlockDataList();

    public abstract List<Integer> getBlockNumber();

    public abstract boolean serializationFromByte(List<byte[]> list);
}
