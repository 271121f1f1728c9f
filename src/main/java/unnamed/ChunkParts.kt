package unnamed

/** The parts of a chunk that ChunkState holds. */
interface Header

interface Body

interface Footer

interface ChunkMetadata
